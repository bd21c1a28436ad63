// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.servicehelper.botp;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.botp.runtime.BFRowId;
import kd.bos.entity.botp.runtime.BFRowLinkUpNode;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/** Bill links from the stand-in table t_bos_billlink (source table and bill, target table and bill). */
public class BFTrackerServiceHelper {

    /** A node per bill, with its source nodes found recursively. */
    public static List<BFRowLinkUpNode> loadLinkUpNodes(String entityNumber, String tableId, Long[] billIds) {
        DynamicObject table = QueryServiceHelper.queryOne("bos_tabledefine", "id",
                new QFilter("entitynumber", "=", entityNumber).toArray());
        List<BFRowLinkUpNode> nodes = new ArrayList<>();
        for (Long billId : billIds) {
            nodes.add(node(table == null ? 0L : table.getLong("id"), billId));
        }
        return nodes;
    }

    private static BFRowLinkUpNode node(long tableId, long billId) {
        List<BFRowLinkUpNode> sources = new ArrayList<>();
        for (DynamicObject link : QueryServiceHelper.query("bos_billlink", "sourcetableid,sourcebillid", new QFilter[] {
                new QFilter("targettableid", "=", tableId), new QFilter("targetbillid", "=", billId) })) {
            sources.add(node(link.getLong("sourcetableid"), link.getLong("sourcebillid")));
        }
        return new BFRowLinkUpNode(new BFRowId(tableId, billId), sources);
    }
}
