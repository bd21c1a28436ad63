/*
 * Account category codes, held as the digit strings "0" through "7" rather than numbers, so
 * compare them with string equality.
 */
package kd.fi.iep.common;

/**
 * 科目类别
 *
 */
public class AccountType {

    public static final String ASSETS = "0";

    public static final String LIABILITIES = "1";

    public static final String RIGHTSINTERESTS = "2";

    public static final String COST = "3";

    public static final String PROFITLOSS = "4";

    public static final String BW = "5";

    public static final String COMMON = "6";

    public static final String OTHER = "7";

}
