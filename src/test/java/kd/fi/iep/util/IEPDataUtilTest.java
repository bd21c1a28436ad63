/*
 * Covers IEPDataUtil's per-user filing counts and bill-number lookup, and the
 * GroupStringAggFunction fold. It also covers the name helpers of CommonField, Account and
 * QueryBuilderUtils, and GLUtil's column, value, serialization and stack-trace helpers. The
 * database tests insert their own rows rather than loading the TestData script.
 */
package kd.fi.iep.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.fi.iep.constant.Account;
import kd.fi.iep.constant.CommonField;
import kd.fi.iep.exception.BOSException;
import kd.fi.iep.util.report.GroupStringAggFunction;

/** Filing counts, bill numbers, the string aggregate and the helpers without a database. */
class IEPDataUtilTest {

    private static DataSet rawBills(List<Object[]> rows) {
        return DataSetHelper.createDatSet(IEPDataUtilTest.class, Arrays.asList("billtype", "billid"),
                Arrays.asList(DataType.StringType, DataType.LongType), rows);
    }

    @Test
    void todaysCountsTakeDistinctBillsOfTheUser() {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        // Start of today minus 1 ms, so 23:59:59.999 yesterday, the last instant outside today.
        Timestamp yesterday = new Timestamp(DateUtils.getDataFormat(now, true).getTime() - 1);
        String sql = "insert into t_gl_filingdata (fbillid, fcreatetime, fscanperson, ffilingstatus, ffilingdate, ffilingperson)"
                + " values (?, ?, ?, ?, ?, ?)";
        // Bill 1 is scanned and filed twice by user 777, bill 2 is scanned but unfiled, bill 3 is
        // from yesterday, and bill 4 is by user 778.
        DB.update(sql, new Object[] { 1L, now, 777L, "1", now, 777L });
        DB.update(sql, new Object[] { 1L, now, 777L, "1", now, 777L });
        DB.update(sql, new Object[] { 2L, now, 777L, "0", null, null });
        DB.update(sql, new Object[] { 3L, yesterday, 777L, "1", yesterday, 777L });
        DB.update(sql, new Object[] { 4L, now, 778L, "1", now, 778L });
        // Distinct bills count once: user 777 scanned bills 1 and 2 today, true narrows that to
        // filed bill 1, and today's filings are bill 1 only.
        assertEquals(2, IEPDataUtil.countTodayScanData(false, 777L));
        assertEquals(1, IEPDataUtil.countTodayScanData(true, 777L));
        assertEquals(1, IEPDataUtil.countTodayFiledData(777L));
    }

    @Test
    void billNumbersComeFromNumberOrBillno() {
        // Vouchers take their number from fbillno and the account view from fnumber.
        DB.update("insert into t_gl_voucher (fid, fbillno) values (71, 'JZ-71'), (72, 'JZ-72')", null);
        DB.update("insert into t_bd_accountview (fid, fnumber) values (73, '2202')", null);
        DataSet raw = rawBills(Arrays.asList(new Object[] { "gl_voucher", 71L }, new Object[] { "gl_voucher", 72L },
                new Object[] { "gl_voucher", 71L }, new Object[] { "bd_accountview", 73L }));
        Map<Long, String> numbers = new HashMap<>();
        // Bill 71 appears twice in the input; the map keeps one entry either way.
        for (Row row : IEPDataUtil.buildBillNumberDs(raw)) {
            numbers.put(row.getLong("billid"), row.getString("billno"));
        }
        Map<Long, String> expected = new HashMap<>();
        expected.put(71L, "JZ-71");
        expected.put(72L, "JZ-72");
        expected.put(73L, "2202");
        assertEquals(expected, numbers);
        // The input DataSet still has its rows after the call.
        assertTrue(raw.hasNext());

        // An empty input still yields the billid and billno columns, with no rows.
        DataSet empty = IEPDataUtil.buildBillNumberDs(rawBills(Collections.emptyList()));
        assertEquals(Arrays.asList("billid", "billno"), GLUtil.getDataSetCols(empty));
        assertFalse(empty.hasNext());
    }

    @Test
    void groupStringAggregateFoldsAsTheEngineDoes() {
        GroupStringAggFunction agg = new GroupStringAggFunction("concat", ";");
        // Two partials built apart and then merged give a;b;c.
        String left = agg.addValue(agg.addValue(agg.newAggValue(), "a"), "b");
        String right = agg.addValue(agg.newAggValue(), "c");
        assertEquals("a;b;c", agg.getResult(agg.combineAggValue(left, right)));
        // An empty left partial adds no leading separator, and a null value leaves the empty
        // string.
        assertEquals("c", agg.combineAggValue(agg.newAggValue(), right));
        assertEquals("", agg.addValue(agg.newAggValue(), null));
    }

    @Test
    void fieldNames() {
        // id joins with a dot and id_ with an underscore; Account returns fixed labels for the six
        // profit-and-loss types.
        assertEquals("org.id", CommonField.id("org"));
        assertEquals("org_id", CommonField.id_("org"));
        assertEquals("org.number", CommonField.number("org"));
        assertEquals("org.name", CommonField.name("org"));
        assertEquals("org.number", CommonField.join("org", "number"));
        assertEquals("收入要素", Account.getPLTYPE_1());
        assertEquals("成本要素", Account.getPLTYPE_2());
        assertEquals("管理费用", Account.getPLTYPE_3());
        assertEquals("销售费用", Account.getPLTYPE_4());
        assertEquals("财务费用", Account.getPLTYPE_5());
        assertEquals("其它损益类型", Account.getPLTYPE_6());
        // No names give an empty select list.
        assertEquals("id,billno", QueryBuilderUtils.joinForSelect("id", "billno"));
        assertEquals("", QueryBuilderUtils.joinForSelect());
    }

    @Test
    void dataSetColumns() {
        DataSet ds = rawBills(Collections.emptyList());
        assertEquals(Arrays.asList("billtype", "billid"), GLUtil.getDataSetCols(ds));
        // Listed names are left out, and an empty array leaves out none.
        assertEquals(Arrays.asList("billid"), GLUtil.getDataSetCols(ds, "billtype"));
        assertEquals(Arrays.asList("billtype", "billid"), GLUtil.getDataSetCols(ds, new String[0]));
        // The add form appends only names not yet present, so billid is not repeated.
        assertEquals(Arrays.asList("billtype", "billid", "billno"), GLUtil.getDataSetColsAdd(ds, "billid", "billno"));
        assertEquals(Arrays.asList("billtype", "billid"), GLUtil.getDataSetColsAdd(ds));
    }

    @Test
    void values() {
        // Zero is compared by value, so the scale of 0.00 does not matter.
        assertTrue(GLUtil.isZero(new BigDecimal("0.00")));
        assertFalse(GLUtil.isZero(new BigDecimal("0.01")));
        // null, a blank string and 0 all count as an empty primary key.
        assertTrue(GLUtil.isPkValNull(null));
        assertTrue(GLUtil.isPkValNull(" "));
        assertTrue(GLUtil.isPkValNull(0L));
        assertTrue(GLUtil.isPkValNotNull(12L));
        // A list survives the round trip, while malformed text or a non-serializable object is
        // wrapped in BOSException.
        assertEquals(Arrays.asList(1L, "a"), GLUtil.fromSerializedString(GLUtil.toSerializedString(Arrays.asList(1L, "a"))));
        assertThrows(BOSException.class, () -> GLUtil.fromSerializedString("bm90IGFuIG9iamVjdA=="));
        assertThrows(BOSException.class, () -> GLUtil.toSerializedString(new Object()));
        String trace = GLUtil.printError(new IllegalStateException("outer", new IllegalArgumentException("inner")));
        // The innermost cause is printed before the outer exception; a null throwable gives null.
        assertTrue(trace.indexOf("IllegalArgumentException: inner") < trace.indexOf("IllegalStateException: outer"));
        assertNull(GLUtil.printError(null));
    }

}
