// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.QueryServiceHelper;

/** Permissions read from the stand-in's grants table t_perm_grant; org 0 grants every org. */
public class PermissionServiceHelper {

    private static List<Long> grantedOrgs(long userId, String entityNum, String permItemId) {
        List<Long> orgs = new ArrayList<>();
        for (DynamicObject grant : QueryServiceHelper.query("perm_grant", "org", new QFilter[] {
                new QFilter("user", "=", userId), new QFilter("entitynum", "=", entityNum),
                new QFilter("permitem", "=", permItemId) })) {
            orgs.add(grant.getLong("org"));
        }
        return orgs;
    }

    /** 1 when the user holds the item on every org given, else 0. */
    public static int checkPermission(Long userId, String dimType, List<Long> orgIds, String appId, String entityNum,
            String permItemId) {
        List<Long> orgs = grantedOrgs(userId, entityNum, permItemId);
        return orgs.contains(0L) || orgs.containsAll(orgIds) ? 1 : 0;
    }

    public static HasPermOrgResult getAllPermOrgs(long userId, String appId, String entityNum, String permItemId) {
        List<Long> orgs = grantedOrgs(userId, entityNum, permItemId);
        return new HasPermOrgResult(orgs.contains(0L), orgs);
    }
}
