// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.entity.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A list's control filters: the values set per field. */
public class ControlFilters {

    private final Map<String, List<Object>> filters = new HashMap<>();

    public void addFilter(String fieldName, Object value) {
        filters.computeIfAbsent(fieldName, k -> new ArrayList<>()).add(value);
    }

    public List<Object> getFilter(String fieldName) {
        return filters.getOrDefault(fieldName, new ArrayList<>());
    }
}
