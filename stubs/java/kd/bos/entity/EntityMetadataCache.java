// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.bos.exception.KDBizException;

public class EntityMetadataCache {

    /** The entity's metadata read from its table t_E; throws when there is no such table. */
    public static MainEntityType getDataEntityType(String entityName) {
        DataSet ds = DB.select("select lower(column_name), data_type from information_schema.columns where lower(table_name) = ?",
                null, new Object[] { "t_" + entityName.toLowerCase() });
        Map<String, String> fields = new HashMap<>();
        for (Row row : ds) {
            fields.put((String) row.get(0), (String) row.get(1));
        }
        if (fields.isEmpty()) {
            throw new KDBizException("元数据不存在: " + entityName);
        }
        return new MainEntityType(entityName, fields);
    }
}
