// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A condition on an entity property. Property path p is column f + p, a trailing .id dropped and
 * other dots made _ (org.id is forg). and(...) adds to this filter and returns it.
 */
public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim();
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter[] toArray() {
        return new QFilter[] { this };
    }

    public static String column(String property) {
        String p = property.trim().toLowerCase();
        if (p.endsWith(".id")) {
            p = p.substring(0, p.length() - 3);
        }
        return "f" + p.replace('.', '_');
    }

    /** This filter as SQL, its values appended to params. */
    public String toSql(List<Object> params) {
        StringBuilder sql = new StringBuilder("(");
        if ("in".equalsIgnoreCase(cp)) {
            Collection<?> values = value instanceof Collection ? (Collection<?>) value
                    : value instanceof Object[] ? Arrays.asList((Object[]) value) : Collections.singletonList(value);
            if (values.isEmpty()) {
                sql.append("1=0");
            } else {
                sql.append(column(property)).append(" in (").append(String.join(",", Collections.nCopies(values.size(), "?"))).append(")");
                params.addAll(values);
            }
        } else {
            sql.append(column(property)).append(' ').append(cp).append(" ?");
            params.add(value);
        }
        for (QFilter f : ands) {
            sql.append(" and ").append(f.toSql(params));
        }
        return sql.append(")").toString();
    }

    /** The filters ANDed as a where clause, or "" without filters. */
    public static String where(QFilter[] filters, List<Object> params) {
        List<String> parts = new ArrayList<>();
        for (QFilter f : filters == null ? new QFilter[0] : filters) {
            if (f != null) {
                parts.add(f.toSql(params));
            }
        }
        return parts.isEmpty() ? "" : " where " + String.join(" and ", parts);
    }
}
