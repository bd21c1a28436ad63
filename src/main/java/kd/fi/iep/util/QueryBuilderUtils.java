/*
 * Joins property names into a comma-separated select string.
 */
package kd.fi.iep.util;

import kd.bos.dataentity.utils.ArrayUtils;
import kd.bos.dataentity.utils.StringUtils;

public class QueryBuilderUtils {

    private QueryBuilderUtils() {
    }

    public static String joinForSelect(String... props) {
        // A null or empty array gives "".
        if (ArrayUtils.isEmpty(props)) {
            return "";
        }
        return StringUtils.join(props, ",");
    }

}
