// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

/**
 * Entity queries: SQL on table t_E with the filters ANDed (values as parameters), order by, top.
 * A select item "p alias" yields a field named alias, else one named p as written.
 */
public class QueryServiceHelper {

    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters,
            String orderBys, int top) {
        String[] items = selectFields.split(",");
        String[] names = new String[items.length];
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            String[] parts = items[i].trim().split("\\s+");
            names[i] = parts[parts.length - 1];
            columns.add(QFilter.column(parts[0]));
        }
        List<Object> params = new ArrayList<>();
        StringBuilder sql = new StringBuilder("select ").append(String.join(",", columns)).append(" from t_")
                .append(entityName).append(QFilter.where(filters, params));
        if (orderBys != null && !orderBys.isBlank()) {
            List<String> orders = new ArrayList<>();
            for (String order : orderBys.split(",")) {
                String[] parts = order.trim().split("\\s+");
                orders.add(QFilter.column(parts[0]) + (parts.length > 1 ? " " + parts[1] : ""));
            }
            sql.append(" order by ").append(String.join(",", orders));
        }
        if (top >= 0) {
            sql.append(" limit ").append(top);
        }
        return DB.select(sql.toString(), names, params.toArray());
    }

    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters,
            String orderBys) {
        return queryDataSet(algoKey, entityName, selectFields, filters, orderBys, -1);
    }

    public static DynamicObjectCollection query(String algoKey, String entityName, String selectFields, QFilter[] filters,
            String orderBys, int top) {
        return new DynamicObjectCollection(queryDataSet(algoKey, entityName, selectFields, filters, orderBys, top));
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters, String orderBys,
            int top) {
        return query(entityName, entityName, selectFields, filters, orderBys, top);
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters, String orderBys) {
        return query(entityName, selectFields, filters, orderBys, -1);
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        return query(entityName, selectFields, filters, null, -1);
    }

    public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection col = query(entityName, selectFields, filters, null, 1);
        return col.isEmpty() ? null : col.get(0);
    }

    public static List<Object> queryPrimaryKeys(String entityName, QFilter[] filters, String orderBys, int top) {
        List<Object> ids = new ArrayList<>();
        for (Row row : queryDataSet(entityName, entityName, "id", filters, orderBys, top)) {
            ids.add(row.get(0));
        }
        return ids;
    }

    public static boolean exists(String entityName, Object pk) {
        return !query(entityName, "id", new QFilter("id", "=", pk).toArray()).isEmpty();
    }
}
