// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.entity;

import java.util.Map;

/** An entity's metadata: its table t_E and the table's columns (name to SQL type). */
public class MainEntityType {

    private final String name;
    private final Map<String, String> fields;

    public MainEntityType(String name, Map<String, String> fields) {
        this.name = name;
        this.fields = fields;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return "t_" + name;
    }

    public String getDBRouteKey() {
        return "fi";
    }

    public Map<String, String> getAllFields() {
        return fields;
    }

    public String getProperty(String property) {
        return fields.containsKey(kd.bos.orm.query.QFilter.column(property)) ? property : null;
    }
}
