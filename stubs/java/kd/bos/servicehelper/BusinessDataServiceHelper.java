// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.servicehelper;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Field;
import kd.bos.db.DB;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    /** The row of id pk with every column as a property named without its f; null when absent. */
    public static DynamicObject loadSingle(Object pk, String entityName) {
        DataSet ds = DB.select("select * from t_" + entityName + " where fid = ?", null, new Object[] { pk });
        Field[] fields = ds.getRowMeta().getFields();
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new Field(fields[i].getName().substring(1));
        }
        return ds.hasNext() ? new DynamicObject(ds.next()) : null;
    }

    public static DynamicObject loadSingle(Object pk, MainEntityType type) {
        return loadSingle(pk, type.getName());
    }

    public static Map<Object, DynamicObject> loadFromCache(String entityName, String selectFields, QFilter[] filters) {
        Map<Object, DynamicObject> map = new LinkedHashMap<>();
        for (DynamicObject obj : QueryServiceHelper.query(entityName, "id," + selectFields, filters)) {
            map.put(obj.getPkValue(), obj);
        }
        return map;
    }
}
