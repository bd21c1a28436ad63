/*
 * Field-name constants for the gl_voucher entity, adding bill number, voucher type, entry
 * description and creator to the inherited common fields.
 */
package kd.fi.iep.constant;

/**
 * 凭证
 *
 */
public class Voucher extends CommonField {

  /**
   * 实体
   */
  public static final String K = "gl_voucher";

  /**
   * 凭证编号
   */
  public static final String BILLNO = "billno";

  /**
   * 凭证字
   */
  public static final String VOUCHERTYPE = "vouchertype";
  
  /**
   * 分录-摘要
   */
  public static final String ENTRY_EDESCRIPTION = "edescription";
  
  public static final String CREATOR = "creator";
  
}
