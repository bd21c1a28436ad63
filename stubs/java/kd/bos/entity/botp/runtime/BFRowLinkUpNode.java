// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.entity.botp.runtime;

import java.util.List;

public class BFRowLinkUpNode {

    private final BFRowId rowId;
    private final List<BFRowLinkUpNode> sourceNodes;

    public BFRowLinkUpNode(BFRowId rowId, List<BFRowLinkUpNode> sourceNodes) {
        this.rowId = rowId;
        this.sourceNodes = sourceNodes;
    }

    public BFRowId getRowId() {
        return rowId;
    }

    public List<BFRowLinkUpNode> findAllSourceNodes() {
        return sourceNodes;
    }
}
