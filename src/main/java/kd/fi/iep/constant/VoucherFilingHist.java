/*
 * Field names for the iep_voucherfilinghist archive record entity: bill number, posting number and
 * entry summary on top of the inherited common fields.
 */
package kd.fi.iep.constant;

/**
 * 电子凭证归档记录表
 *
 */
public class VoucherFilingHist extends CommonField {

    private VoucherFilingHist() {
    }

    /**
     * 实体
     */
    public static final String K = "iep_voucherfilinghist";

    /**
     * 凭证编号
     */
    public static final String BILLNO = "billno";

    /**
     * 记账编号
     */
    public static final String VOUCHERNUMBER = "vouchernumber";

    /**
     * 分录摘要
     */
    public static final String VOUCHERSUMMARY = "vouchersummary";

    public static final String ISSHOWTODAYSCAN = "isshowtodayscan";

    /**
     * Unlike the other lowercase keys, PAGE_ID's value pageID is mixed case, so spell it exactly
     * when referring to it.
     */
    public static final String PAGE_ID = "pageID";


}
