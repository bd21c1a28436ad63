/*
 * Field names for the gl_filingdata voucher filing table, adding status, filer and date to the
 * inherited fields; the private constructor blocks instantiation.
 */
package kd.fi.iep.constant;

public class VoucherFiling extends CommonField {

  private VoucherFiling() {}

  /**
   * 凭证归档表
   */
  public static final String K = "gl_filingdata";

  /**
   * 凭证归档状态
   */
  public static final String FILINGSTATUS = "filingstatus";

  /**
   * 归档人
   */
  public static final String FILINGPERSON = "filingperson";

  /**
   * 归档日期
   */
  public static final String FILINGDATE = "filingdate";
}
