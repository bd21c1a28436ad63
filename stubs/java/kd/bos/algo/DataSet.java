// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/** Rows in memory after the query, read once. */
public class DataSet implements Iterable<Row>, AutoCloseable {

    private final RowMeta rowMeta;
    private final List<Object[]> rows;
    private int pos;

    public DataSet(RowMeta rowMeta, List<Object[]> rows) {
        this.rowMeta = rowMeta;
        this.rows = rows;
    }

    public RowMeta getRowMeta() {
        return rowMeta;
    }

    public boolean hasNext() {
        return pos < rows.size();
    }

    public Row next() {
        return new Row(rowMeta, rows.get(pos++));
    }

    @Override
    public Iterator<Row> iterator() {
        return new Iterator<Row>() {
            public boolean hasNext() {
                return DataSet.this.hasNext();
            }

            public Row next() {
                return DataSet.this.next();
            }
        };
    }

    public DataSet copy() {
        return new DataSet(rowMeta, new ArrayList<>(rows.subList(pos, rows.size())));
    }

    public DataSet union(DataSet other) {
        List<Object[]> all = new ArrayList<>(rows.subList(pos, rows.size()));
        while (other.hasNext()) {
            all.add(other.rows.get(other.pos++));
        }
        pos = rows.size();
        return new DataSet(rowMeta, all);
    }

    public int count(String field, boolean distinct) {
        int i = rowMeta.getFieldIndex(field);
        Set<Object> seen = new HashSet<>();
        int n = 0;
        while (hasNext()) {
            Object v = rows.get(pos++)[i];
            if (Objects.nonNull(v) && (!distinct || seen.add(v))) {
                n++;
            }
        }
        return n;
    }

    @Override
    public void close() {
        pos = rows.size();
    }
}
