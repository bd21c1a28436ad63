/*
 * Concatenates a group's values into one string, separated by concatChar, for use as a custom
 * DataSet aggregate.
 */
package kd.fi.iep.util.report;

import kd.bos.algo.CustomAggFunction;
import kd.bos.algo.DataType;

import org.apache.commons.lang3.StringUtils;

public class GroupStringAggFunction extends CustomAggFunction<String> {

    private String concatChar;

    public GroupStringAggFunction(String funName,String concatChar) {
        super(funName, DataType.StringType);
        this.concatChar = concatChar;
    }

    @Override
    public String newAggValue() {
        return "";
    }

    /**
     * An empty accumulator takes the first value as is, with null becoming "". With "," as
     * concatChar, adding "a", "b", then null gives "a", "a,b", then "a,b,". A leading null leaves
     * "", so the next value starts the string.
     */
    @Override
    public String addValue(String s, Object o) {
        if (StringUtils.isEmpty(s)) {
            return null == o ? "" : o.toString();
        }
        return StringUtils.join(new Object[]{s, o}, this.concatChar);
    }

    /**
     * If either partial is empty, the other is returned unchanged.
     */
    @Override
    public String combineAggValue(String s, String s1) {
        if (StringUtils.isEmpty(s)) {
            return s1;
        }
        if (StringUtils.isEmpty(s1)) {
            return s;
        }
        return StringUtils.join(new Object[]{s, s1}, this.concatChar);
    }

    @Override
    public Object getResult(String s) {
        return s;
    }
}
