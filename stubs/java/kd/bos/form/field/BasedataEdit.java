// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.form.field;

import java.util.List;

import kd.bos.orm.query.QFilter;

/** A base-data field control; keeps the filters of its F7 list. */
public class BasedataEdit {

    private List<QFilter> qFilters;

    public void setQFilters(List<QFilter> qFilters) {
        this.qFilters = qFilters;
    }

    public List<QFilter> getQFilters() {
        return qFilters;
    }
}
