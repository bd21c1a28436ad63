// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.list;

import kd.bos.entity.filter.ControlFilters;

/** The list view that the host hands in. */
public class ListView implements IListView {

    private ControlFilters controlFilters;

    @Override
    public ControlFilters getControlFilters() {
        return controlFilters;
    }

    public void setControlFilters(ControlFilters controlFilters) {
        this.controlFilters = controlFilters;
    }
}
