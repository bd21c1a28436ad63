// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private static final long serialVersionUID = 1L;

    public DynamicObjectCollection(DataSet ds) {
        for (Row row : ds) {
            add(new DynamicObject(row));
        }
    }
}
