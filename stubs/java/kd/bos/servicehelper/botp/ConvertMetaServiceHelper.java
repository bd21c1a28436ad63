// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.servicehelper.botp;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.botp.runtime.TableDefine;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class ConvertMetaServiceHelper {

    /** The table's definition from the stand-in table t_bos_tabledefine, or null. */
    public static TableDefine loadTableDefine(Long tableId) {
        DynamicObject obj = QueryServiceHelper.queryOne("bos_tabledefine", "entitynumber", new QFilter("id", "=", tableId).toArray());
        return obj == null ? null : new TableDefine(obj.getString("entitynumber"));
    }
}
