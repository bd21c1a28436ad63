// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.servicehelper.parameter;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.param.AppParam;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class SystemParamServiceHelper {

    /** The parameter's value for the app and org (stand-in table t_bos_sysparam), or null. */
    public static Object loadAppParameterFromCache(AppParam param, String name) {
        DynamicObject obj = QueryServiceHelper.queryOne("bos_sysparam", "value", new QFilter[] {
                new QFilter("appid", "=", param.getAppId()), new QFilter("org", "=", param.getOrgId()),
                new QFilter("name", "=", name) });
        return obj == null ? null : obj.get("value");
    }
}
