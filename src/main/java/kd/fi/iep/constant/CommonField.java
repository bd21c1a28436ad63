/*
 * Shared field-name constants for finance entities plus helpers that build dotted property paths;
 * Account, Voucher and the filing classes inherit both.
 */
package kd.fi.iep.constant;

public class CommonField {

  /**
   * ID
   */
  public static final String ID = "id";

  /**
   * 编码
   */
  public static final String NUMBER = "number";

  /**
   * 名称
   */
  public static final String NAME = "name";
  
  /**
   * 核算组织
   */
  public static final String ORG = "org";
  
  /**
   * 账簿类型
   */
  public static final String BOOKTYPE = "booktype";
  
  /**
   * 账簿
   */
  public static final String BOOK = "book";
  
  /**
   * 会计期间
   */
  public static final String PERIOD = "period";
  
  /**
   * 期间类型
   */
  public static final String PERIODTYPE = "periodtype";
  
  /**
   * 币别
   */
  public static final String CURRENCY = "currency";
  
  /**
   * 科目
   */
  public static final String ACCOUNT = "account";
  
  /**
   * 凭证id
   */
  public static final String VOUCHERID = "voucherid";

  /**
   * 基础表形式的id
   */
  public static String id(String fieldName) {
    // Dotted form for a base-data reference, e.g. id("org") gives org.id, whereas id_("org") below
    // gives org_id.
    return fieldName +  ".id";
  }

  /**
   * 基础表单形式的id
   */
  public static String id_(String fieldName) {
    return  fieldName + "_id";
  }

  /**
   * 基础表形式的number
   */
  public static String number(String fieldName) {
    // number and name follow the same dotted pattern, e.g. number("account") gives account.number.
    return new StringBuilder().append(fieldName).append(".").append(NUMBER).toString();
  }

  /**
   * 基础表形式的name
   */
  public static String name(String fieldName) {
    return new StringBuilder().append(fieldName).append(".").append(NAME).toString();
  }

  /**
   * join field
   */
  public static String join(String... fields) {
    StringBuilder str = new StringBuilder();
    // A dot goes only between parts, so join("org", "number") gives org.number; no arguments give
    // an empty string, and a null element is appended as "null".
    for(String f : fields) {
      if(str.length() > 0) {
        str.append(".");
      }
      str.append(f);
    }
    return str.toString();
  }
}
