/*
 * Static helpers for general-ledger code: period lookups and period-ID arithmetic over bd_period,
 * account and account-type checks, data-set column lists, voucher-type and org-structure control
 * lookups, exchange-rate selection, permission and default-org resolution, and Java serialization
 * to Base64. Most methods build a QFilter array, run one QueryServiceHelper or
 * BusinessDataServiceHelper query, and turn the rows into IDs, maps or single objects. The period
 * methods treat a period ID as type × 100000000 + year × 10000 + number, as the arithmetic with
 * TYPE_PERIOD_L and YEAR_PERIOD_L reads. Two per-thread caches (ACCOUNTTYPE, ASSGRPMAP) and one
 * local cache for opened periods keep query results, so repeated calls skip the query while an
 * entry lasts.
 */
package kd.fi.iep.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Field;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.cache.ThreadCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.botp.runtime.BFRowLinkUpNode;
import kd.bos.entity.botp.runtime.TableDefine;
import kd.bos.entity.filter.ControlFilters;
import kd.bos.entity.operate.result.IOperateInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.param.AppParam;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.list.IListView;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.bos.servicehelper.botp.BFTrackerServiceHelper;
import kd.bos.servicehelper.botp.ConvertMetaServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.fi.iep.cache.CacheKey;
import kd.fi.iep.cache.CacheKeyPrefix;
import kd.fi.iep.cache.LocalCacheHelper;
import kd.fi.iep.common.AccountType;
import kd.fi.iep.exception.BOSException;

import org.apache.commons.lang3.ArrayUtils;

public class GLUtil {
	/**
	 * Upper sentinel period ID; getPeriodIds appends it after the real IDs for ">" and ">="
	 * comparisons.
	 */
	public final static Long MAX_PERIOD = 99999999999L;
	/**
	 * Divisor that isolates the period-type part of a period ID: 120240003 / 100000000 = 1.
	 */
	public final static Long TYPE_PERIOD_L = 100000000L;
	/**
	 * Divisor that drops the period number and keeps type and year: 120240003 / 10000 = 12024.
	 */
	public final static Long YEAR_PERIOD_L = 10000L;
	/**
	 * Entity queried by getExchangeRateInfo for exchange-rate rows.
	 */
	public final static String entityID_exchangeRate = "bd_exrate_tree";
	/**
	 * ThreadCache key for the account-type map built by getAcctType.
	 */
	private final static String ACCOUNTTYPE = "local-accttype-key";
	/**
	 * ThreadCache key for the map from flex field to its assistant-type objects, filled by
	 * getAsstacttypes.
	 */
	private final static String ASSGRPMAP = "assgrp-local-map";

	/**
	 * Zeroes the year and number digits: 120240003 becomes 100000000.
	 */
	public static long retainPeriodType(long period) {
		return period / TYPE_PERIOD_L * TYPE_PERIOD_L;
	}

	/**
	 * Zeroes only the period-number digits: 120240003 becomes 120240000.
	 */
	public static long retainPeriodYear(long period) {
		return period / YEAR_PERIOD_L * YEAR_PERIOD_L;
	}

	/**
	 * Uses compareTo rather than equals so scale is ignored and 0.00 counts as zero; val must not
	 * be null.
	 */
	public static boolean isZero(BigDecimal val) {
		return val.compareTo(BigDecimal.ZERO) == 0;
	}

	/**
	 * Besides whatever StringUtils.isBlank treats as blank, any key whose string form is "0"
	 * counts as absent, so 0L and "0" both give true.
	 */
	public static boolean isPkValNull(Object pkVal) {
		return StringUtils.isBlank(pkVal) || "0".equals(String.valueOf(pkVal));
	}

	public static boolean isPkValNotNull(Object pkVal) {
		return !isPkValNull(pkVal);
	}

	/**
	 * 获取对象科目成员ID获取其下级明细科目
	 *
	 * @param acctIds 科目ID
	 * @param leafIds 收集结果的科目ID
	 * @param isLeaf 只取末级科目
	 */
	public static void getLeafIds(Set<Long> acctIds, Set<Long> leafIds, boolean isLeaf) {
		// Walks the account tree one level per call: children of the given IDs are queried, and
		// the recursive call takes the children still to expand, stopping once a level yields
		// none. With isLeaf true only leaf accounts are collected and non-leaf ones are expanded;
		// with isLeaf false every descendant is both collected and expanded. leafIds is filled in
		// place and the starting IDs themselves are never added.
		QFilter fparent = new QFilter("parent", QCP.in, acctIds);
		DynamicObjectCollection col = QueryServiceHelper.query("bd_accountview", "id,parent,level,isleaf",
				fparent.toArray());

		Set<Long> unLeafAcctIds = new HashSet<>();
		if (col != null) {
			for (DynamicObject obj : col) {
				long acctId = obj.getLong("id");
				if (isLeaf) {
					if (obj.getBoolean("isleaf")) {
						leafIds.add(acctId);
					} else {
						unLeafAcctIds.add(acctId);
					}
				} else {
					leafIds.add(acctId);
					unLeafAcctIds.add(acctId);
				}
			}
		}
		if (unLeafAcctIds.size() > 0) {
			getLeafIds(unLeafAcctIds, leafIds, isLeaf);
		}
	}

	/**
	 * Subtracts the type digits from the type-plus-year value: for 120240003, 12024 − 10000 =
	 * 2024.
	 */
	public static long getYear(long periodid) {
		return periodid / YEAR_PERIOD_L - periodid / TYPE_PERIOD_L * TYPE_PERIOD_L / YEAR_PERIOD_L;
	}

	/**
	 * Highest-ID period of the type; at least one such period must exist because the first row is
	 * read without a size check.
	 */
	public static DynamicObject getMaxPeriodByType(long periodType) {
		QFilter typeFilter = new QFilter("periodtype", QCP.equals, periodType);
		DynamicObjectCollection dataSet = QueryServiceHelper.query("GLUtil.getMaxPeriodByType", "bd_period", "id,enddate",
				new QFilter[] { typeFilter }, "id desc", 1);
		return dataSet.get(0);
	}

	/**
	 * 按日期获取期间
	 *
	 * @param date
	 * @param periodType
	 * @return
	 */
	public static DynamicObject getPeriodByDate(Date date, long periodType) {
		// Passes TRUE, so adjustment periods stay eligible.
		return getPeriodByDate(date, periodType, Boolean.TRUE);
	}
	
	/**
	 * 按日期获取期间
	 *
	 * @param date
	 * @param periodType
	 * @return
	 */
	public static DynamicObject getPeriodByDate(Date date, long periodType, Boolean includeAdjust) {
		String selectField = "id,periodtype.id,periodyear,periodnumber,begindate,enddate,isadjustperiod,number,name";
		// Where several periods cover the date, the rows are ordered by number and the first is
		// returned; null when no period covers it.
		DynamicObjectCollection period = getPeriodByDate(date, selectField, periodType, includeAdjust);
		if (!period.isEmpty()) {
			return period.get(0);
		}
		return null;
	}

	/**
	 * 按日期获取期间
	 *
	 * @param date
	 * @param periodType
	 * @return
	 */
	public static DynamicObjectCollection getPeriodByDate(Date date, String selectField, long periodType, Boolean includeAdjust) {
		// Moves the date to 23:59:59.000 of the same day; both the begin and end bounds compare
		// against this one instant.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		c.set(Calendar.MILLISECOND, 0);
		QFilter f = new QFilter("beginDate", QCP.less_equals, c.getTime());
		QFilter g = new QFilter("enddate", QCP.large_equals, c.getTime());
		QFilter t = new QFilter("periodtype", QCP.equals, periodType);
		// Only exclusion adds a condition, isadjustperiod = false; with includeAdjust true no flag
		// filter applies. includeAdjust is unboxed here, so it must not be null.
		if(!includeAdjust) {
			t = t.and(new QFilter("isadjustperiod", QCP.equals, includeAdjust));
		}
		return QueryServiceHelper.query("bd_period", selectField, new QFilter[] { f, g, t }, "number");
	}

	/**
	 * 按日期获取期间
	 *
	 * @param date
	 * @param periodType
	 * @return
	 */
	public static DynamicObjectCollection getPeriodByDate(Date date, String selectField, long periodType) {
		// Same query with adjustment periods included.
		return getPeriodByDate(date, selectField, periodType, Boolean.TRUE);
	}

	/**
	 * 通用方法，获取所给时间段内的所有期间ID
	 * 
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public static Set<Long> getPeriodIdSet(Date beginDate, Date endDate) {
		// Keeps periods lying wholly inside the range, of every period type since no type filter
		// is applied; a period straddling either end is left out.
		QFilter beginDateFilter = new QFilter("begindate", QCP.large_equals, beginDate);
		QFilter endDateFilter = new QFilter("enddate", QCP.less_equals, endDate);
		DynamicObjectCollection coll = QueryServiceHelper.query("bd_period", "id", new QFilter[] { beginDateFilter, endDateFilter });
		Set<Long> pdIdSet = new HashSet<Long>();
		for (DynamicObject pd : coll) {
			pdIdSet.add(pd.getLong("id"));
		}
		return pdIdSet;
	}

	/**
	 * 获取当前期间的上一期间
	 *
	 * @param curPeriodId
	 *            当前期间ID
	 * @return
	 */
	public static DynamicObject getPreviousPeriod(Object curPeriodId) {
		// A null ID yields null without any query.
		if (curPeriodId == null) {
			return null;
		}
		// Any failure in this block, including an ID that loads nothing, is swallowed and reported
		// as null, the same result as having no earlier period.
		try {
			String entityName = "bd_period";
			String selector = "id,name,periodtype.id periodtype_id,periodyear,periodnumber,begindate,enddate";
			// load current period
			DynamicObject currPeriod = BusinessDataServiceHelper.loadSingle(curPeriodId, entityName);
			Object periodtypeid = currPeriod.getDynamicObject("periodtype").getPkValue();

			// The previous period is the largest ID below the current one within the same type,
			// adjustment periods included, so this relies on IDs growing with time inside a type.
			QFilter filterDate = new QFilter("id", "<", curPeriodId);
			QFilter filterType = new QFilter("periodtype.id", "=", periodtypeid);

			DynamicObjectCollection coll = QueryServiceHelper.query(entityName, selector, new QFilter[] { filterDate, filterType },
					"id desc", 1);
			if (coll == null || coll.isEmpty()) {
				return null;
			}
			return coll.get(0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取当前期间的下一个期间
	 *
	 * @param curPeriodId
	 *            当前期间ID
	 * @return
	 */
	public static DynamicObject getNextPeriod(Object curPeriodId) {
		// Passes true, which applies no adjustment-period filter.
		return getNextPeriod(curPeriodId, true);
	}
	
	/**
	 * 获取当前期间的下一个期间
	 *
	 * @param curPeriodId
	 *            当前期间ID
	 * @return
	 */
	public static DynamicObject getNextPeriod(Object curPeriodId, boolean isAdjustPeriod) {
		DynamicObject nextPeriod = null;
		if (!ObjectUtils.isEmpty(curPeriodId)) {

			String entityName = "bd_period";
			String selector = "id,name,periodtype.id periodtype_id,periodyear,periodnumber,begindate,enddate";
			// load current period
			DynamicObject currPeriod = BusinessDataServiceHelper.loadSingle(curPeriodId, entityName);
			Object periodtypeid = currPeriod.getDynamicObject("periodtype").getPkValue();
			QFilter filterDate = new QFilter("id", ">", curPeriodId);
			QFilter filterType = new QFilter("periodtype.id", "=", periodtypeid);
			// 指定取下一普通期间
			DynamicObjectCollection coll = null;
			// true applies no isadjustperiod filter, so the smallest larger ID of the type is
			// returned whatever its kind; false restricts to isadjustperiod = false, giving the
			// next normal period. Null when none follows.
			if(isAdjustPeriod) {
				coll = QueryServiceHelper.query(entityName, selector, new QFilter[] { filterDate, filterType }, "id", 1);
			} else {
				QFilter filterAdjustPeriod = new QFilter("isadjustperiod", "=", isAdjustPeriod);
				coll = QueryServiceHelper.query(entityName, selector, new QFilter[] { filterDate, filterType, filterAdjustPeriod }, "id", 1);
			}
			
			if (coll != null && !coll.isEmpty()) {
				nextPeriod = coll.get(0);
			}
		}
		return nextPeriod;
	}

	/**
	 * 前一个年度的最大期间
	 *
	 * @param curPeriodId
	 *            当前期间ID
	 * @return
	 */
	public static DynamicObject getPreviousYearLastPeriod(long curPeriodId) {
		DynamicObject lastPeriod = null;
		if (!ObjectUtils.isEmpty(curPeriodId)) {

			String entityName = "bd_period";
			String selector = "id,name,periodtype.id periodtype_id,periodyear,periodnumber,begindate,enddate";
			// load current period
			DynamicObject currPeriod = BusinessDataServiceHelper.loadSingle(curPeriodId, entityName);
			Object periodtypeid = currPeriod.getDynamicObject("periodtype").getPkValue();
			// A period whose periodyear is 2024 searches 2023 within the same type; "id desc" with
			// top 1 gives that year's highest ID.
			long periodyear = currPeriod.getLong("periodyear") - 1;
			QFilter filterType = new QFilter("periodtype.id", "=", periodtypeid);
			QFilter filterYear = new QFilter("periodyear", "=", periodyear);
			DynamicObjectCollection coll = QueryServiceHelper.query(entityName, selector, new QFilter[] { filterType, filterYear }, "id desc", 1);

			if (coll != null && !coll.isEmpty()) {
				lastPeriod = coll.get(0);
			}
		}
		return lastPeriod;
	}

	/**
	 * 前一个年度的最小期间
	 *
	 * @param curPeriodId
	 *            当前期间ID
	 * @return
	 */
	public static DynamicObject getPreviousYearMinPeriod(long curPeriodId) {
		DynamicObject minPeriod = null;
		if (!ObjectUtils.isEmpty(curPeriodId)) {

			String entityName = "bd_period";
			String selector = "id,name,periodtype.id periodtype_id,periodyear,periodnumber,begindate,enddate";
			// load current period
			DynamicObject currPeriod = BusinessDataServiceHelper.loadSingle(curPeriodId, entityName);
			Object periodtypeid = currPeriod.getDynamicObject("periodtype").getPkValue();
			long periodyear = currPeriod.getLong("periodyear") - 1;
			QFilter filterType = new QFilter("periodtype.id", "=", periodtypeid);
			QFilter filterYear = new QFilter("periodyear", "=", periodyear);
			// Same query as getPreviousYearLastPeriod but ascending, so the lowest ID of the prior
			// year comes back.
			DynamicObjectCollection coll = QueryServiceHelper.query(entityName, selector, new QFilter[] { filterType, filterYear }, "id", 1);

			if (coll != null && !coll.isEmpty()) {
				minPeriod = coll.get(0);
			}
		}
		return minPeriod;
	}

	/**
	 * 获取去年同期
	 *
	 * @param curPeriodId
	 *            当前期间ID
	 * @return
	 */
	public static long getPreviousYearSamePeriod(long curPeriodId) {
		long samePeriod = 0;
		if (!ObjectUtils.isEmpty(curPeriodId)) {
			// Computed by arithmetic, then checked: for 120240003, num = 3 and samePeriod = (12024
			// − 1) × 10000 + 3 = 120230003; if no bd_period row has that ID the result is 0.
			long num = curPeriodId % YEAR_PERIOD_L;
			samePeriod = (curPeriodId / YEAR_PERIOD_L - 1) * YEAR_PERIOD_L + num;
			boolean exists = QueryServiceHelper.exists("bd_period", samePeriod);
			if (!exists) {
				samePeriod = 0;
			}
		}
		return samePeriod;
	}

	/**
	 * 是否现金类科目
	 *
	 * @param acct
	 * @return
	 */
	public static boolean isCashAcct(DynamicObject acct) {
		if (acct == null) {
			return false;
		}
		// True when any one of the cash, bank or cash-equivalent flags is set; null gives false.
		if (!acct.getBoolean("iscash") && !acct.getBoolean("isbank") && !acct.getBoolean("iscashequivalent")) {
			return false;
		}
		return true;
	}

	/**
	 * 是否现金类科目
	 *
	 * @param row
	 *            含分录科目属性的数据行
	 * @return
	 */
	public static boolean isCashAcct(Row row) {
		// Same rule as the DynamicObject overload, read from entry-account columns that the row
		// must carry.
		if ((!row.getBoolean("entries.account.iscash")) && (!row.getBoolean("entries.account.isbank"))
				&& !row.getBoolean("entries.account.iscashequivalent")) {
			return false;
		}
		return true;
	}

	/**
	 * 是否是损益科目
	 *
	 * @param acct
	 * @return
	 */
	public static boolean isPLAcct(DynamicObject acct) {
		if (acct == null) {
			return false;
		}
		Map<Long, Boolean> map = getAcctType();

		// Account types missing from the cached map count as not profit-and-loss.
		return map.get(acct.getLong("accounttype.id")) == null ? false : map.get(acct.getLong("accounttype.id"));
	}

	public static Map<Long, Boolean> getAcctType() {
		// Built once and then served from ThreadCache under ACCOUNTTYPE; every bd_accounttype row
		// maps to true exactly when its accounttype string equals AccountType.PROFITLOSS.
		Map<Long, Boolean> map = (Map<Long, Boolean>) ThreadCache.get(ACCOUNTTYPE);
		if (null == map) {

			map = new HashMap<>();
			DynamicObjectCollection col = QueryServiceHelper.query("bd_accounttype", "id,accounttype", null);
			for (DynamicObject obj : col) {
				if (AccountType.PROFITLOSS.equals(obj.getString("accounttype"))) {
					map.put(obj.getLong("id"), Boolean.TRUE);
				} else {
					map.put(obj.getLong("id"), Boolean.FALSE);
				}
			}
			ThreadCache.put(ACCOUNTTYPE, map);
		}
		return map;
	}

	/**
	 * 是否是损益科目
	 *
	 * @param acctTypeId
	 * @return
	 */
	public static boolean isPLAcct(long acctTypeId) {
		// 0 means no account type and returns before the cache is touched.
		if (acctTypeId == 0) {
			return false;
		}
		Map<Long, Boolean> map = getAcctType();

		return map.get(acctTypeId) == null ? false : map.get(acctTypeId);
	}

	/**
	 * Column names in row-meta order.
	 */
	public static List<String> getDataSetCols(DataSet ds) {
		RowMeta rowMeta = ds.getRowMeta();
		Field[] fields = rowMeta.getFields();
		List<String> list = new ArrayList<>(fields.length);
		for (Field field : fields) {
			list.add(field.getName());
		}
		return list;
	}

	public static List<String> getDataSetCols(DataSet ds, String... excludeFields) {
		// Exclusion matches names exactly and case-sensitively; with no excludes every column is
		// returned.
		List<String> excludeFieldList = ArrayUtils.isEmpty(excludeFields) ? Collections.EMPTY_LIST
				: Arrays.asList(excludeFields);
		RowMeta rowMeta = ds.getRowMeta();
		Field[] fields = rowMeta.getFields();
		List<String> list = new ArrayList<>(fields.length);
		for (Field field : fields) {
			if (!excludeFieldList.contains(field.getName())) {
				list.add(field.getName());
			}
		}
		return list;
	}

	/**
	 * 返回当前数据集的字段，并追加includeFields中数据集不存在的字段
	 *
	 * @param ds
	 * @param includeFields
	 *            需追加的字段
	 * @return
	 */
	public static List<String> getDataSetColsAdd(DataSet ds, String... includeFields) {
		List<String> includeFieldList = ArrayUtils.isEmpty(includeFields) ? Collections.EMPTY_LIST
				: Arrays.asList(includeFields);
		RowMeta rowMeta = ds.getRowMeta();
		Field[] fields = rowMeta.getFields();
		List<String> list = new ArrayList<>(fields.length);
		// Existing columns keep their order; each include name not yet present is appended in
		// argument order, and since the list is checked as it grows, a name repeated among
		// includeFields is added once.
		list.addAll(Arrays.asList(fields).stream().map(x -> x.getName()).collect(Collectors.toList()));

		includeFieldList.stream().filter(x -> !list.contains(x)).forEach(x -> {
			list.add(x);
		});

		return list;
	}

	public static List<Long> getPeriodIds(String compare, Long period) {
		// Period 0 short-circuits to a one-element list holding 0, with no query.
		if (period == 0) {
			List<Long> ids = new ArrayList<>();
			ids.add(0L);
			return ids;
		}
		// The type is derived from the ID: 120240003 / 100000000 = 1.
		QFilter periodTypeF = new QFilter("periodtype", QCP.equals, period / TYPE_PERIOD_L);
		QFilter periodFilter = new QFilter("id", compare, period);
		List<Long> result = new ArrayList<>();

		try (DataSet rs = QueryServiceHelper.queryDataSet("GLUtil.getPeriodIds", "bd_period", "id",
				new QFilter[] { periodTypeF, periodFilter }, null)) {
			for (Row r : rs) {
				result.add(r.getLong(0));
			}
		}
		// After the matching real periods (in no set order), a sentinel is added: 0 for "<" and
		// "<=", MAX_PERIOD for ">" and ">="; other operators add nothing. E.g. "<" with 120240003
		// returns earlier type-1 IDs plus 0.
		if (compare.equalsIgnoreCase("<") || compare.equalsIgnoreCase("<=")) {
			result.add(0L);
		} else if (compare.equalsIgnoreCase(">") || compare.equalsIgnoreCase(">=")) {
			result.add(MAX_PERIOD);
		}
		return result;
	}

	public static List<Long> getPeriodIds(Long begin, Long end) {
		// The type comes from end only, so begin acts purely as a lower bound; end 0 gives [0].
		if (end == 0) {
			List<Long> ids = new ArrayList<>();
			ids.add(0L);
			return ids;
		}
		List<Long> result = new ArrayList<>();
		QFilter periodTypeF = new QFilter("periodtype", QCP.equals, end / TYPE_PERIOD_L);
		QFilter beginFilter = new QFilter("id", ">=", begin);
		QFilter endFilter = new QFilter("id", "<=", end);

		try (DataSet rs = QueryServiceHelper.queryDataSet("GLUtil.getPeriodIds", "bd_period", "id",
				new QFilter[] { periodTypeF, beginFilter, endFilter }, null)) {
			for (Row r : rs) {
				result.add(r.getLong(0));
			}
		}
		return result;
	}

	public static long getMaxPeriodIdByCount(long startPeriodId, int count) {
		long maxPeriodId = 0;
		if (startPeriodId == 0) {
			return maxPeriodId;
		}
		// Reads the first count IDs of the type from the start in ascending order and keeps the
		// largest, the count-th one or the last available if fewer exist; e.g. with periods
		// 120240001 to 120240012 and count 3 the result is 120240003. 0 when startPeriodId is 0 or
		// nothing matches.
		QFilter periodTypeF = new QFilter("periodtype", QCP.equals, startPeriodId / TYPE_PERIOD_L);
		QFilter beginFilter = new QFilter("id", ">=", startPeriodId);

		try (DataSet rs = QueryServiceHelper.queryDataSet("GLUtil.getPeriodIds", "bd_period", "id",
				new QFilter[] { periodTypeF, beginFilter }, "id asc", count)) {
			for (Row r : rs) {
				long id = r.getLong("id");
				if (maxPeriodId < id) {
					maxPeriodId = id;
				}
			}
		}
		return maxPeriodId;
	}

	/**
	 * Returns the sel fields of the highest-ID period sharing the given period's type and year
	 * whose number is not below its own; null when periodId is 0 or matches no row. The caller
	 * owns the returned set and must close it.
	 */
	public static DataSet getCurYearMaxPeriod(long periodId, String sel) {
		if (periodId == 0) {
			return null;
		}
		String entityName = "bd_period";
		QFilter fid = new QFilter("id", QCP.equals, periodId);
		DataSet periodSet = QueryServiceHelper.queryDataSet("GLUtil.getCurYearMaxPeriod", entityName,
				"id, periodtype, periodyear, periodnumber", fid.toArray(), null);
		// At most one iteration runs: the first row decides the result, and the lookup set is
		// closed before returning.
		for (@SuppressWarnings("unchecked")
		Iterator<Row> iterator = periodSet.iterator(); iterator.hasNext();) {
			Row row = iterator.next();
			QFilter filterType = new QFilter("periodtype.id", QCP.equals, row.get("periodtype"));
			QFilter filterYear = new QFilter("periodyear", QCP.equals, row.get("periodyear"));
			QFilter filterNum = new QFilter("periodnumber", QCP.large_equals, row.get("periodnumber"));
			// the caller reads and closes the returned data set
			DataSet rs = QueryServiceHelper.queryDataSet("GLUtil.getCurYearMaxPeriod", entityName, sel,
					new QFilter[] { filterType, filterYear, filterNum }, "id desc", 1);
			periodSet.close();
			return rs;
		}
		periodSet.close();
		return null;
	}

	public static DynamicObject getCurYearMinPeriod(Object curPeriodId) {
		if (curPeriodId == null) {
			return null;
		}
		String entityName = "bd_period";
		MainEntityType type = EntityMetadataCache.getDataEntityType(entityName);
		// load current period
		DynamicObject currPeriod = BusinessDataServiceHelper.loadSingle(curPeriodId, type);
		Object periodtypeid = currPeriod.getDynamicObject("periodtype").getPkValue();
		// Periods of the same type and year numbered at or below the current one, sorted by
		// number; the first is the year's lowest-numbered period, reloaded as a full object. Null
		// when nothing matches.
		QFilter filterType = new QFilter("periodtype.id", "=", periodtypeid);
		QFilter filterYear = new QFilter("periodyear", QCP.equals, currPeriod.get("periodyear"));
		QFilter filterNum = new QFilter("periodnumber", QCP.less_equals, currPeriod.get("periodnumber"));
		QFilter pfilter = filterYear.and(filterNum);

		DynamicObjectCollection cols = QueryServiceHelper.query(entityName, "id",
				new QFilter[] { filterType, pfilter }, "periodnumber");
		if (cols.size() > 0) {
			return BusinessDataServiceHelper.loadSingle(cols.get(0).getLong("id"), type);
		}
		return null;
	}

	/**
	 * Java-serializes obj and Base64-encodes the bytes; obj and all it references must be
	 * Serializable, and any failure is rethrown wrapped in BOSException.
	 */
	public static String toSerializedString(Object obj) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(out);
			os.writeObject(obj);
			return Base64.getEncoder().encodeToString(out.toByteArray());
		} catch (Exception e) {
			throw new BOSException(e);
		}

	}

	/**
	 * Inverse of toSerializedString: decodes Base64 then reads one object; bad input or unknown
	 * classes are wrapped in BOSException.
	 */
	public static Object fromSerializedString(String s) {
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(Base64.getDecoder().decode(s));
			ObjectInputStream is = new ObjectInputStream(in);
			return is.readObject();
		} catch (Exception e) {
			throw new BOSException(e);
		}
	}

	public static DynamicObjectCollection getSetCoderules(String billStatus, String ordId) {
		QFilter fenable = new QFilter("enable", QCP.equals, "1");
		QFilter fbizobjectid = new QFilter("bizobjectid", QCP.equals, "gl_voucher");
		QFilter fpro = new QFilter("conditionentry.property.bizobjectid", QCP.equals, "gl_voucher");
		QFilter fpro1 = new QFilter("conditionentry.property.number", QCP.equals, "billstatus");
		QFilter[] qfilters;
		// Status "B" or "C" narrows to enabled gl_voucher rules whose condition entry tests
		// billstatus equal to that status; any other status returns all enabled gl_voucher rules.
		if (("B".equals(billStatus)) || ("C".equals(billStatus))) {
			QFilter fvalue = new QFilter("conditionentry.propertyvalue.value", QCP.equals, billStatus);
			qfilters = new QFilter[] { fenable, fbizobjectid, fpro, fpro1, fvalue };

		} else {
			qfilters = new QFilter[] { fenable, fbizobjectid };
		}
		DynamicObjectCollection col = QueryServiceHelper.query("bos_coderule", "id,appmode", qfilters);
		return col;
	}
	
	/**
	 * 通过组织查到对应的账簿类型(查总账就可以)、账表即可
	 * 
	 * @param org
	 * @return Map<String, List<Long>>
	 */
	public static Map<String, List<Long>> getBookTypeAndAccountTable(Long org) {
		// 查该组织对应的账簿
		QFilter f1 = new QFilter("org", QCP.equals, org);
		DynamicObjectCollection dyns = QueryServiceHelper.query("gl_accountbook",
				"accounttable, bookstype.accounttype type", new QFilter[] { f1 });
		// Groups account-table IDs by the book type's accounttype value, one entry per account
		// book, so a table used by two books appears twice.
		Map<String, List<Long>> result = new HashMap<>();
		for (DynamicObject dyn : dyns) {
			String type = dyn.getString("type");
			if (result.get(type) == null) {
				List<Long> list = new ArrayList<>();
				list.add(dyn.getLong("accounttable"));
				result.put(type, list);
			} else {
				result.get(type).add(dyn.getLong("accounttable"));
			}

		}

		return result;
	}

	/**
	 * One entry per account book of the org, duplicates kept.
	 */
	public static List<Long> getAccounttableIdByOrg(Long org) {
		// 查该组织对应的账簿
		QFilter f1 = new QFilter("org", QCP.equals, org);
		DynamicObjectCollection dyns = QueryServiceHelper.query("gl_accountbook",
				"accounttable", new QFilter[] { f1 });
		List<Long> list = new ArrayList<>();
		for (DynamicObject dyn : dyns) {
			list.add(dyn.getLong("accounttable"));
		}

		return list;
	}
	/**
  	 * 递归查找父级组织管理控制
  	 * @param voucherTypeIds 凭证类型ids
  	 * @param accountTables 账簿类型ids
  	 * @return
  	 */
	public static DynamicObject getParentsControl(Long orgId,List<Long> voucherTypeIds,List<Long> accountTables) {
		// Climbs the org tree in the structure view with treetype "10": each step reads the org's
		// parent, checks the parent's control record for the voucher types, and returns it when
		// its account table is in accountTables; otherwise it recurses from the parent. Null when
		// the org has no row, is its own parent, or the parent is 0.
		QFilter f1 = new QFilter("org.id",QCP.equals,orgId);
		QFilter f2 = new QFilter("view.treetype",QCP.equals,"10");
		DynamicObject dyn = QueryServiceHelper.queryOne("bos_org_structure", "parent", new QFilter[] {f1,f2});
		if(dyn==null||dyn.getLong("parent")==orgId) {
			//不存在，或者直接是顶级组织
			return null;
		}else {
			Long parentId = dyn.getLong("parent");
			if(parentId!=null&&parentId!=0) {
				DynamicObject controlInformation = getControlMsg(parentId,voucherTypeIds);
				if(controlInformation!=null&&accountTables.contains(controlInformation.get("accounttable"))){
					return controlInformation;
				}
				DynamicObject control = getParentsControl(parentId,voucherTypeIds,accountTables);
				return control;
			}else {
				return null;
			}
		}
		
	}
	

	/**
  	 * 递归查找父级组织管理控制
  	 * @param voucherTypeIds 凭证类型ids
  	 * @param accountTableId 账簿类型id
  	 * @return
  	 */
	public static DynamicObject getParentsControl(Long orgId,List<Long> voucherTypeIds,Long accountTableId) {
		// Same ascent as the list overload, but the control record must carry exactly this
		// account-table ID.
		QFilter f1 = new QFilter("org.id",QCP.equals,orgId);
		QFilter f2 = new QFilter("view.treetype",QCP.equals,"10");
		DynamicObject dyn = QueryServiceHelper.queryOne("bos_org_structure", "parent", new QFilter[] {f1,f2});
		if(dyn==null||dyn.getLong("parent")==orgId) {
			//不存在，或者直接是顶级组织
			return null;
		}
		Long parentId = dyn.getLong("parent");
		if(parentId==null||parentId == 0)
			return null;

		DynamicObject controlInformation = getControlMsg(parentId,voucherTypeIds);
		if(controlInformation!=null&&accountTableId==controlInformation.getLong("accounttable")){
			return controlInformation;
		}
		DynamicObject control = getParentsControl(parentId,voucherTypeIds,accountTableId);
		return control;
	}
	

    public static DynamicObject getControlMsg(Long orgId,List<Long> voucherTypeIds) {
		// One control row for the org whose voucher type is among voucherTypeIds, or null when
		// none matches.
		QFilter typeIdFilter=new QFilter("vouchertype",QCP.in,voucherTypeIds);
		QFilter orgIdFilter=new QFilter("orgid",QCP.equals,orgId);
		DynamicObject controlInformation = QueryServiceHelper.queryOne("gl_controlinformation","id,accounttable",
				new QFilter[]{orgIdFilter,typeIdFilter});	
		return controlInformation;
    }
	
	  public static Long getMastIdById(Long typeid) {
		  QFilter f1 = new QFilter("id",QCP.equals, typeid);
		  DataSet ds = QueryServiceHelper.queryDataSet("query_gl_voucher_getMasterid", "gl_vouchertype", "masterid",new QFilter[] {f1}, null);
		  try {
			  // Only the first row's masterid is used; 0 when the type ID has no row. The data set
			  // is closed in finally either way.
			  if(ds.hasNext()) {
				  return ds.next().getLong("masterid");
			  }
		  }finally {
			  if(ds !=null) {
				  ds.close();
				  ds = null;
			  }
		  }	  
		  return 0L;
	  }
	  
	  
	  /**
	   * Every voucher-type ID sharing the master ID; the data set is closed in finally.
	   */
	  public static List<Long> getIdsByMasterId(Long masterId){
		  QFilter f1 = new QFilter("masterid",QCP.equals,masterId);
		  List<Long> typeIds = new ArrayList<>();
		  DataSet ds = QueryServiceHelper.queryDataSet("query_gl_voucher_getIds", "gl_vouchertype", "id",new QFilter[] {f1}, null);
		  try {
			  for(Row rs:ds) {
				  typeIds.add(rs.getLong("id"));
			  }
		  }finally {
			  if(ds!=null) {
				  ds.close();
				  ds = null;
			  }
		  }
		  return typeIds;
	  }
    
	  /**
	   * 获取现金流量项目维度的最大层次
	   * @param orgId
	   * @return
	   */
	  public static int getCFItemMaxLevel(Object orgId) {
		  // orgId must be a Long because of the cast; the highest level among items in the org's
		  // base-data scope is parsed as an int, and 0 when no item exists.
		  QFilter qFilter = BaseDataServiceHelper.getBaseDataFilter("gl_cashflowitem", (Long) orgId);
		DynamicObjectCollection dync = QueryServiceHelper.query("gl_cashflowitem", "level", new QFilter[] {qFilter},
				"level desc", 1);
		String level = "0";
		if (dync != null && !dync.isEmpty()) {
			level = dync.get(0).getString("level");
		}
		return Integer.parseInt(level);
	}


    /**
	 * 通过凭证ID获取出该凭证对应的单据类型
	 * @param voucherIds
	 * @return
	 */
	public static Map<Long, String> getVoucherLinkUpBills(List<Long> voucherIds){
		QFilter voucherIdf = new QFilter("voucherid",QCP.in,voucherIds);
		DynamicObjectCollection dyos = QueryServiceHelper.query("ai_daptracker","billtype,sourcebillid",new QFilter[] {voucherIdf});
		Map<Long,String> sourceInfos=new HashMap<Long, String>();
		// For each tracker row, maps the source bill ID to its bill type, then loads that bill's
		// upstream link nodes and maps each node's bill ID to the entity number of its main table.
		// One link-up load runs per tracker row, and a bill ID reached twice keeps the last type
		// written.
		for(DynamicObject dyo:dyos){
			Long[] ids = {dyo.getLong("sourcebillid")};
			List<BFRowLinkUpNode> bfRowLinkUpNodes = BFTrackerServiceHelper.loadLinkUpNodes(dyo.getString("billtype"),"",ids);
			sourceInfos.put(dyo.getLong("sourcebillid"), dyo.getString("billtype"));
			List<BFRowLinkUpNode> childNodes = getChildNodes(bfRowLinkUpNodes);
			for (BFRowLinkUpNode node : childNodes){
				Long tableId = node.getRowId().getMainTableId();
				TableDefine tableDefine = ConvertMetaServiceHelper.loadTableDefine(tableId);
				String sourcebillType = tableDefine.getEntityNumber();
				sourceInfos.put(node.getRowId().getBillId(), sourcebillType);
			}
		}
		return sourceInfos;
	}
	/**
	 * Flattens depth first: each node is followed by everything reachable through
	 * findAllSourceNodes, so the list holds the given nodes and all their sources at every depth.
	 */
	private static List<BFRowLinkUpNode> getChildNodes(List<BFRowLinkUpNode> bfRowLinkUpNodes) {
		List<BFRowLinkUpNode> childNodes = new ArrayList<>();
		for (BFRowLinkUpNode node : bfRowLinkUpNodes){
			if(node.findAllSourceNodes() != null && !node.findAllSourceNodes().isEmpty()){
				childNodes.add(node);
				childNodes.addAll(getChildNodes(node.findAllSourceNodes()));
			}
			else
			{
				childNodes.add(node);
			}
		}
		return childNodes;
	}

	public static Long getAccIdByMasterId(long orgId, long masterid) {
		// The account with this master ID among those visible to the org under its base-data
		// filter; null when there is none.
		QFilter acctFilter = BaseDataServiceHelper.getBaseDataFilter("bd_accountview", orgId);
		DynamicObject acct = QueryServiceHelper.queryOne("bd_accountview", "id",
				new QFilter[] { acctFilter, new QFilter("masterid", QCP.equals, masterid) });
		return acct == null ? null : acct.getLong("id");
	}
	
	/**
	 * Values in collection order, nulls included.
	 */
	public static List<Object> getIdsFromDynCollection(DynamicObjectCollection dyos, String keyfield) {
		List<Object> r = new ArrayList<>();
		for (DynamicObject dyo : dyos) {
			r.add(dyo.get(keyfield));
		}
		return r;
	}
	
	public static DynamicObjectCollection getRealAccts(long orgId, long acctTableId, List<String> numbers,String selectFields) {
		// Accounts of one account table, visible to the org, whose number is in numbers;
		// selectFields decides the returned columns.
		QFilter qids = BaseDataServiceHelper.getBaseDataFilter("bd_accountview", orgId);
		QFilter qtable = new QFilter("accounttable", QCP.equals, acctTableId);
		QFilter qnum = new QFilter("number", QCP.in, numbers);
		QFilter[] qfilters = {qtable,qids,qnum};

		DynamicObjectCollection accts = QueryServiceHelper.query("bd_accountview", selectFields, qfilters);
		return accts;
	}
	public static String queryActDCByMasterID(Long orgId, Long masterid, String defaultDC) {
		// Filters on org directly rather than through the base-data filter, and falls back to
		// defaultDC when no account matches.
		String actDC = defaultDC;
		QFilter[] filters = new QFilter[2];
		filters[0] = new QFilter("org", QCP.equals, orgId);
		filters[1] = new QFilter("masterid", QCP.equals, masterid);
		DynamicObject obj = QueryServiceHelper.queryOne("bd_accountview", "dc", filters);
		if (obj != null) {
			actDC = obj.getString("dc");
		}
		return actDC;
	}
	public static String printError(Throwable t) {
		if (null == t) {
			return null;
		}
		StringBuilder upper = new StringBuilder();
		// The cause's text is built first, recursively, so the innermost cause's trace is at the
		// top and this throwable's own trace last; null input gives null. Failures while printing
		// are ignored.
		if (null != t.getCause() && null != t.getCause().getStackTrace()) {
			upper.append(printError(t.getCause())).append("\n");
		}
		StringWriter sW = new StringWriter();
		try (PrintWriter writer = new PrintWriter(sW)) {
			t.printStackTrace(writer);
			writer.flush();
		} catch (Exception e) {
		}
		return upper.append(sW.toString()).toString();
	}
	/**
	 * 通过entityId(表单ID)和masterIds集合查询对应的主键
	 * @param entityId
	 * @param masterIds
	 * @param orderBys
	 * @param top
	 * @return
	 */
	public static List<Object> getIdsByMasterIds(String entityId, Collection<Long> masterIds,String orderBys,int top) {
		// orderBys and top pass straight to queryPrimaryKeys.
		QFilter masterIdFilter=new QFilter("masterid", QCP.in ,masterIds);
		return  QueryServiceHelper.queryPrimaryKeys(entityId, masterIdFilter.toArray(), orderBys, top);
	}

	public static Object getSystemParam(String paramName, Long org) {
		// Resolves the gl app ID, then reads paramName from the cached app parameters for that
		// org.
		String appId = AppMetadataCache.getAppInfo("gl").getId();
		AppParam param = new AppParam(appId, "10", org, 0L);
		
		 return  SystemParamServiceHelper.loadAppParameterFromCache(param, paramName);
	}
	
	public static BigDecimal getExchangeRate(Long exchangeTableID, Long sourceCurrencyID, Long targetCurrencyID, Date date) {
		BigDecimal exchangeRate = null;

		// The direct pair is tried first, reading excval; only when it yields nothing is the
		// reverse pair looked up, reading indirectexrate. A non-zero stored precision rounds
		// half-up, e.g. precision 4 turns 6.123456 into 6.1235; precision 0 leaves the scale
		// alone. Null when neither direction has a rate.
		DynamicObject rateObj = getExchangeRateInfo(exchangeTableID, sourceCurrencyID, targetCurrencyID, date);
		if (null != rateObj) {
			exchangeRate = rateObj.getBigDecimal("excval");
			int precision = rateObj.getInt("precision");
			if (precision != 0)
				exchangeRate = exchangeRate.setScale(precision, BigDecimal.ROUND_HALF_UP);
		}
		if (exchangeRate != null) {
			return exchangeRate;
		}
		rateObj = getExchangeRateInfo(exchangeTableID, targetCurrencyID, sourceCurrencyID, date);
		if (null != rateObj) {
			exchangeRate = rateObj.getBigDecimal("indirectexrate");
			int precision = rateObj.getInt("precision");
			if (precision != 0)
				exchangeRate = exchangeRate.setScale(precision, BigDecimal.ROUND_HALF_UP);
		}
		return exchangeRate;
	}

	public static int getRatePrecision(Long exchangeTableID, Long sourceCurrencyID, Long targetCurrencyID, Date date) {
		// 8 is the fallback, used for identical currencies, when no rate exists in either
		// direction, or when the rate found stores precision 0; otherwise the direct pair's
		// precision wins over the reverse pair's.
		int precision = 8;
		if (sourceCurrencyID.equals(targetCurrencyID)) {
			return precision;
		}
		DynamicObject rateObj = getExchangeRateInfo(exchangeTableID, sourceCurrencyID, targetCurrencyID, date);
		if (null != rateObj) {
			return rateObj.getInt("precision") == 0 ? precision : rateObj.getInt("precision");
		}
		DynamicObject exRateObj = getExchangeRateInfo(exchangeTableID, targetCurrencyID, sourceCurrencyID, date);
		if (null != exRateObj) {
			return exRateObj.getInt("precision") == 0 ? precision : exRateObj.getInt("precision");
		}
		return precision;

	}

	public static DynamicObject getExchangeRateInfo(Long exchangeTableID, Long sourceCurrencyID, Long targetCurrencyID, Date date) {
		ORM orm = ORM.create();
		List<QFilter> filterList = new ArrayList<>();
		QFilter exchangeTableFilter = new QFilter("exctable", QCP.equals, exchangeTableID);
		filterList.add(exchangeTableFilter);
		QFilter sourceCurrencyFilter = new QFilter("orgcur", QCP.equals, sourceCurrencyID);
		filterList.add(sourceCurrencyFilter);
		QFilter targetCurrencyFilter = new QFilter("cur", QCP.equals, targetCurrencyID);
		filterList.add(targetCurrencyFilter);
		QFilter targetEnableFilter = new QFilter("enable", QCP.equals, "1");
		filterList.add(targetEnableFilter);
		// Without a date any effective date qualifies; with one, only rates effective on or before
		// it.
		if (date != null) {
			QFilter dateFilter = new QFilter("effectdate", QCP.less_equals, date);
			filterList.add(dateFilter);
		}
		String selectFields = "id,excval,indirectexrate,precision,foreignexcid,effectdate";
		String orderBys = "effectdate desc";
		// At most three rows, newest effective date first.
		int top = 3;

		QFilter[] filters = new QFilter[filterList.size()];
		for (int i = 0; i < filterList.size(); i++) {
			filters[i] = filterList.get(i);

		}
		List<DynamicObject> list = orm.query(entityID_exchangeRate, selectFields, filters, orderBys, top);
		if (list != null) {
			if (list.size() == 0) {
				return null;
			}
			if (list.size() == 1) {
				return list.get(0);
			}
			// Only rows whose effective day (yyyyMMdd) equals the newest row's day are used; each
			// is slotted by foreignexcid, and the loop stops at the first older day.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			// 按foreignexcid 1、2、3分别存放
			DynamicObject[] result = new DynamicObject[3];
			String dateStr = null;

			for (DynamicObject obj : list) {
				if (dateStr == null) {
					dateStr = format.format(obj.getDate("effectdate"));
					resolve(result, obj);
				} else {
					if (dateStr.equals(format.format(obj.getDate("effectdate")))) { // 生效日期相同每次比较三条分别为a,b,c

						resolve(result, obj);
					} else
						break;
				}
			}
			// Preference is foreignexcid "2", then "1", then "3"; e.g. same-day rows with "1" and
			// "3" return the "1" row, and if no row carries any of the three the result is null.
			return result[1] != null ? result[1] : (result[0] != null ? result[0] : result[2]);
		}

		return null;
	}

	/**
	 * Rows with another foreignexcid are ignored; a later row with the same value replaces the
	 * earlier one in its slot.
	 */
	private static void resolve(DynamicObject[] result, DynamicObject obj) {
		String excid = obj.getString("foreignexcid");
		if (excid.equals("1")) {
			result[0] = obj;
		} else if (excid.equals("2")) {
			result[1] = obj;
		} else if (excid.equals("3")) {
			result[2] = obj;
		}
	}

	/**
	 * 获取所有的sourcebillid
	 * @param view
	 * @param fieldName 源单ID字段名称
	 * @return
	 */
	public static List<Long> getCustomFilterIds(IFormView view, String fieldName){
		// The view must be a list view because of the cast; null when it has no control filters,
		// otherwise every non-empty filter value parsed as a Long.
		IListView listView = (IListView) view;
		ControlFilters c = listView.getControlFilters();
		if (c == null)
			return null;
		List<Object> result =c.getFilter(fieldName);
		List<Long> ids = new ArrayList<>(result.size());
		for (Object v : result)
		{
			if(!"".equals(v.toString())){
				ids.add(Long.valueOf(v.toString()));
			}
		}
		return ids;
	}
	
	/**
	 * 获取一个sourcebillid
	 * @param view
	 * @param fieldName 源单ID字段名称
	 */
	public static Long getCustomFilterId(IFormView view, String fieldName){
		// First ID from getCustomFilterIds, or null when there is none.
		List<Long> list = getCustomFilterIds(view, fieldName);
		if (list == null || list.isEmpty())
			return null;
		return list.get(0);
	}

	/**
	 * Per-thread map from flex field to its bd_asstacttype objects under ASSGRPMAP: the first call
	 * creates the outer map, and each new flex field is loaded from cache once and added.
	 */
	@SuppressWarnings("unchecked")
	private static Map<Object, DynamicObject> getAsstacttypes(String flexfield) {
		if (ThreadCache.get(ASSGRPMAP) == null) {
			QFilter q = new QFilter("flexfield", QCP.equals, flexfield);
			Map<Object, DynamicObject> asstacttypes = BusinessDataServiceHelper.loadFromCache("bd_asstacttype",
					"number,valuetype,valuesource,assistanttype, disprops", new QFilter[] { q });
			Map<String, Map<Object, DynamicObject>> assMap = new HashMap<>();
			assMap.put(flexfield, asstacttypes);
			ThreadCache.put(ASSGRPMAP, assMap);
			return asstacttypes;
		}
		Map<String, Map<Object, DynamicObject>> assMap = (Map<String, Map<Object, DynamicObject>>) ThreadCache
				.get(ASSGRPMAP);
		if (assMap.containsKey(flexfield))
			return assMap.get(flexfield);
		QFilter q = new QFilter("flexfield", QCP.equals, flexfield);
		Map<Object, DynamicObject> asstacttypes = BusinessDataServiceHelper.loadFromCache("bd_asstacttype",
				"number,valuetype,valuesource,assistanttype, disprops", new QFilter[] { q });
		assMap.put(flexfield, asstacttypes);
		return asstacttypes;
	}
	
	private static void appendAssgrpProp(DynamicObject basedata, String flexName, StringBuffer itemStr, String disprop,
			String nameProp, String numberProp, String splitStr) {
		// disprop picks what follows "flexName:": "1" the number, "3" number,name, and "2", null
		// or any other value the name; splitStr ends each entry. E.g. "3" appends
		// flexName:number,name then splitStr.
		if (null == disprop) {
			disprop = "2";
		}
		switch (disprop) {
		case "1":
			itemStr.append(flexName).append(":").append(basedata.getString(numberProp)).append(splitStr);
			break;
		case "2":
			itemStr.append(flexName).append(":").append(basedata.getString(nameProp)).append(splitStr);
			break;
		case "3":
			itemStr.append(flexName).append(":").append(basedata.getString(numberProp)).append(",").append(basedata.getString(nameProp))
					.append(splitStr);
			break;
		default:
			itemStr.append(flexName).append(":").append(basedata.getString(nameProp)).append(splitStr);
			break;
		}
	}
	
	/**
	 * 
	 * @param permItemId(权限项)
	 * @param orgId
	 * @param entityNum(实体Id)
	 * @return
	 */
	public static boolean hasPermission(String permItemId,  Long orgId, String entityNum) {		
	    // Granted only when checkPermission returns 1, for the current user and this single org.
	    String appId = AppMetadataCache.getAppInfo("gl").getId();	    	    
		List<Long> orgIds = new ArrayList<>();	
		orgIds.add(orgId);
		int result = PermissionServiceHelper.checkPermission(ContextUtil.getUserId(), "DIM_ORG", orgIds, appId,
				entityNum, permItemId);
		return result == 1;
	}
	public static List<List<Object>> getAllUseOrg(String entityType) {
		
		// Collects [org ID, org name] pairs of control units with accounting function in the
		// entity's control view ("16" when it has none); the permitted-org filter applies only
		// when the user lacks all-org permission. Empty list when the permission result is null.
		long userId=Long.parseLong(RequestContext.get().getUserId());
		 String appid = "gl";
		 HasPermOrgResult result = PermissionServiceHelper.getAllPermOrgs(userId,appid,entityType,"47150e89000000ac");
		 List<List<Object>> viewOrgIds = new ArrayList<>();
		 if (result == null) {
			 return viewOrgIds;
		 }
		  QFilter idsFilter = new QFilter("org", QCP.in, result.getHasPermOrgs());
	      String orgFuncPro = "org.fisaccounting";
	      QFilter orgFuncFilter = new QFilter(orgFuncPro, QCP.equals, "1"); 
		  DynamicObject ctrlview = BaseDataServiceHelper.getCtrlview(entityType);
		  String view = null;
		  if (null == ctrlview) 
			  view = "16";
		   else 
			  view = ctrlview.getString("id");
		   QFilter f2 = new QFilter("view.id", QCP.equals, Long.valueOf(view));
		   QFilter f3 = new QFilter("isctrlunit", QCP.equals, "1");
		   QFilter[] qfilters = null;
		   if (result.hasAllOrgPerm()) {
			   qfilters = new QFilter[] { f2, f3, orgFuncFilter };
		   } else {
			   qfilters = new QFilter[] {idsFilter , f2, f3, orgFuncFilter };
		   }
		   DataSet dt = QueryServiceHelper.queryDataSet("getAllUseOrg", "bos_org_structure", "org.id,org.name", qfilters,
				null);
		try {
			while (dt.hasNext()) {
				Row row = dt.next();
				List<Object> par = new ArrayList<>(2);
				par.add(row.getLong("org.id"));
				par.add(row.getString("org.name"));
				viewOrgIds.add(par);
			}
		} finally {
			if (dt != null) {
				dt.close();
			}
		}
		return viewOrgIds;
	}
	   
	/*
	 * 获取默认使用组织 有当前登录组 则使用当前所在组织，没有则赋值第一个
	 */
	public static String getDefaultUseOrg(List<List<Object>> col) {
		// Defaults to the first entry's ID, replaced by the login org when it appears in the list;
		// null for an empty list.
		String defaultUseOrg=null;
		if (!col.isEmpty()) {
			defaultUseOrg=String.valueOf(col.get(0).get(0));
		}
		long loginOrg= RequestContext.get().getOrgId();
		for (List<Object> obj : col) {
			if(loginOrg ==Long.parseLong(String.valueOf(obj.get(0)))) {
				defaultUseOrg=String.valueOf(loginOrg);
			}
		}
		return defaultUseOrg;
	}
	
	public static long getFilterInitDefOrgId(IPageCache pageCache,String entityId){
        // Resolution order: an "orgid" in the page cache wins; then a cached "deforg"; otherwise a
        // default is computed from getAllUseOrg and stored under "deforg". When none is found 0 is
        // returned and nothing is stored, so the lookup repeats on the next call.
        String orgidStr = pageCache.get("orgid");
        if (orgidStr != null){
        	return Long.parseLong(orgidStr);
        }else{
        	long deforgId = 0L;
			String deforg = pageCache.get("deforg");
			if (deforg == null) {
				deforg = GLUtil.getDefaultUseOrg(GLUtil.getAllUseOrg(entityId));
				if(null != deforg) {
					pageCache.put("deforg", deforg);
					deforgId = Long.parseLong(deforg);
				}
			} else {
				deforgId = Long.parseLong(deforg);
			}
			return deforgId;
        }
	}
	
	public static String getErrorInfoByOperationResult(OperationResult result){
		StringBuilder msg = new StringBuilder();
		// Empty string on success. On failure, a count message if some primary keys succeeded,
		// else a plain failure message, then each error or validation message on its own line.
		if (!result.isSuccess()) {
			int successCount = result.getSuccessPkIds().size();
			if (successCount > 0) {
				msg.append(String.format(ResManager.loadKDString("操作成功%d条数据,部分失败", "GLUtil_0", "fi-gl-common"), successCount));
			}else{// 全部失败
				msg.append(ResManager.loadKDString("操作失败", "GLUtil_1", "fi-gl-common"));
			}
			List<IOperateInfo> infos = result.getAllErrorOrValidateInfo();
	    	for (IOperateInfo info : infos) {
	    		msg.append("\n");
	    		msg.append(info.getMessage());
			}
		}
		return msg.toString();
	}
	
	/**
	 * 取OpenPeriod表中有效的帐期
	 * @param orgId
	 * @param booktypeId
	 * @return
	 */
	public static List<Long> getOpenPeriod(long orgId, long booktypeId) {

		// Cached per org and book type in the local cache; on a miss the opened periods are
		// queried and the list is stored even when empty, so later calls skip the query.
		CacheKey key = CacheKey.getCacheKey(CacheKeyPrefix.GL_OPENPERIOD, orgId, booktypeId);
		List<Long> ids = LocalCacheHelper.get(key, List.class);
		if (ids == null) {
			ids = new ArrayList<>(10);
			QFilter forg = new QFilter("org", QCP.equals, orgId);
			QFilter fbooktype = new QFilter("booktype", QCP.equals, booktypeId);
			DataSet ds = QueryServiceHelper.queryDataSet("kd.fi.gl.util.GLUtil.getOpenPeriod", "gl_openedperiod",
					"period", new QFilter[] { forg, fbooktype }, null);
			try {
				Iterator<Row> iter = ds.iterator();
				Row row = null;
				while (iter.hasNext()) {
					row = iter.next();
					ids.add(row.getLong("period"));
				}
			} finally {
				if (ds != null) {
					ds.close();
				}
			}
			LocalCacheHelper.put(key, ids);
		}
		return ids;
	}
	
}
