// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.servicehelper.basedata;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class BaseDataServiceHelper {

    /** Base data that the org may use: property useorg = org. */
    public static QFilter getBaseDataFilter(String entityName, Long orgId) {
        return new QFilter("useorg", "=", orgId);
    }

    /** The entity's control view (stand-in table t_bos_ctrlview), or null. */
    public static DynamicObject getCtrlview(String entityName) {
        return QueryServiceHelper.queryOne("bos_ctrlview", "view id", new QFilter("entitynum", "=", entityName).toArray());
    }
}
