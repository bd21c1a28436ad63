/*
 * Field-name constants for the bd_accountview account entity, extending the inherited common names
 * with account-specific keys such as level, parent, currency entry and assist entry fields.
 * Besides field keys it holds value constants: DEBIT "1" and CREDIT "-1", and MAXITEM 8 as the
 * documented maximum account level. CURRENCY repeats the inherited value "currency", so either
 * reference gives the same key. The profit-and-loss type labels are methods rather than constants,
 * so each call fetches localized text through ResManager.
 */
package kd.fi.iep.constant;

import kd.bos.dataentity.resource.ResManager;

/**
 *
 * 科目实体
 *
 */
public class Account extends CommonField {

    /**
     * 实体 要素科目 科目同步
     */
    public static final String ENTITY = "bd_accountview";

    /**
     * 科目级次
     */
    public static final String LEVEL = "level";
    
    /**
     * 是否叶子级次
     */
    public static final String IS_LEAF = "isleaf";

    /**
     * 父级科目
     */
    public static final String PARENT = "parent";

    /**
     * 完整名称
     */
    public static final String FULL_NAME = "fullname";

    /**
     * 借贷平衡
     */
    public static final String DC = "dc";

    /**
     * 母版科目
     */
    public static final String MASTER_ID = "masterid";
    
    /**
     * 借方
     */
    public static final String DEBIT = "1";

    /**
     * 贷方
     */
    public static final String CREDIT = "-1";

    /**
     * 助记码
     */
    public static final String HELPCODE = "helpcode";

    /**
     * 长编码
     */
    public static final String LONGNUMBER = "longnumber";

    /**
     * 科目表
     */
    public static final String ACCOUNTTABLE = "accounttable";

    /**
     * 科目类别
     */
    public static final String ACCOUNTTYPE = "accounttype";

    /**
     * 损益科目
     */
    public static final String PLTYPE = "pltype";

    /**
     * 账户方向
     */
    public static final String DIRECTION = "accrualdirection";

    /**
     * 组织管控级次
     */
    public static final String CONTROLLEVEL = "orgcontrollevel";

    /**
     * 容许现金日记账
     */
    public static final String ISALLOWCA = "isallowca";

    /**
     * 手工录入
     */
    public static final String ISMANUAL = "ismanual";
    
    /**
     * 现金科目
     */
    public static final String ISCASH = "iscash";

    /**
     * 银行账号
     */
    public static final String ISBANK = "isbank";

    /**
     * 现金等价物
     */
    public static final String ISCASHEQUIVALENT = "iscashequivalent";

    /**
     * 期末调汇
     */
    public static final String ISCHANGECURRENCY = "ischangecurrency";

    /**
     * 记录数量
     */
    public static final String ISQTY = "isqty";

    /**
     * 默认计量单位组
     */
    public static final String MEASUREUNITGROUP = "measureunitgroup";

    /**
     * 默认计量单位
     */
    public static final String MEASUREUNIT = "measureunit";

    /**
     * 辅助核算
     */
    public static final String ISASSIST = "isassist";

    /**
     * 对帐标记
     */
    public static final String ACCHECK = "accheck";
  
    /**
     * 结算
     */
    public static final String ISACNOTICE = "acnotice";

    /**
     * 平衡类型
     */
    public static final String BW = "bw";

    /**
     * 辅助核算项
     */
    public static final String ASSIST_ENTRY = "checkitementry";

    /**
     * 核算项目
     */
    public static final String ASSIST_ITEM = "asstactitem";

    /**
     * 是否必录
     */
    public static final String ISREQUIRE = "isrequire";

    /**
     * 是否明细
     */
    public static final String ISDETAIL = "isdetail";

    /**
     * 启用对账
     */
    public static final String ENACCHECK = "enaccheck";

    /**
     * 科目的最大级次
     */
    public static final int MAXITEM = 8;

    /**
     * 币别分录
     */
    public static final String CURRENCY_ENTRY = "currencyentry";

    /**
     * 币别
     */
    public static final String CURRENCY_TYPE = "acctcurrency";

    /**
     * 币别
     */
    public static final String CURRENCY = "currency";

    /**
     * 货币符号
     */
    public static final String CURRENCY_SYMBOL = "currencysymbol";

    /**
     * 非默认币别
     */
    public static final String NO_CURRENCY = "nocurrency";

    /**
     * 期末调汇目的币别
     */
    public static final String DES_CURRENCY = "descurrency";

    /**
     * 所有币别
     */
    public static final String ALL_CURRENCY = "allcurrency";


    /**
     * 损益类别
     */
    public static String getPLTYPE_1() {
        // Each label getter loads text from the fi-gl-common resource with the Chinese text passed
        // as the default; keys run Account_0 to Account_5, one less than the method number, and
        // this one is the income-element label.
        return ResManager.loadKDString("收入要素", "Account_0", "fi-gl-common");
    }
    /**
     * Cost-element label, key Account_1.
     */
    public static String getPLTYPE_2() {
        return ResManager.loadKDString("成本要素", "Account_1", "fi-gl-common");
    }
    /**
     * Administrative-expense label, key Account_2.
     */
    public static String getPLTYPE_3() {
        return ResManager.loadKDString("管理费用", "Account_2", "fi-gl-common");
    }
    public static String getPLTYPE_4() { // NOSONAR
        return ResManager.loadKDString("销售费用", "Account_3", "fi-gl-common");
    }
    /**
     * Financial-expense label, key Account_4.
     */
    public static String getPLTYPE_5() {
        return ResManager.loadKDString("财务费用", "Account_4", "fi-gl-common");
    }
    /**
     * Catch-all label for other profit-and-loss types, key Account_5, the last of the six.
     */
    public static String getPLTYPE_6() {
        return ResManager.loadKDString("其它损益类型", "Account_5", "fi-gl-common");
    }

    /**
     * Fixed key for the account-type tree root; it is an opaque string, so compare it by equality
     * and derive nothing from its format.
     */
    public static final String ACCOUNTTYPETREEROOTKEY = "8609760E-EF83-4775-A9FF-CCDEC7C0B689";
}
