/*
 * Checks GLUtil's period and account queries against the rows TestData loads once. Period ids pack
 * type, year and number as type*100000000 + year*10000 + number. So 120240002 is type 1, 2024,
 * period 2, and 220240001 is type 2, 2024, period 1. Period 13 is an adjusting period after period
 * 12, which several methods include or leave out on request.
 */
package kd.fi.iep.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.iep.TestData;

/** Period and account queries of GLUtil on the stand-in's database. */
class GLUtilPeriodTest {

    @BeforeAll
    static void load() throws Exception {
        TestData.load();
    }

    private static Timestamp at(String dateTime) {
        return Timestamp.valueOf(dateTime);
    }

    private static long id(DynamicObject obj) {
        return obj.getLong("id");
    }

    @Test
    void getPeriodByDateFindsThePeriodOfTheDayOfThatType() {
        // 10 February falls in period 2 of type 1, whose type is also readable through
        // periodtype.id.
        DynamicObject period = GLUtil.getPeriodByDate(at("2024-02-10 08:00:00"), 1L);
        assertEquals(120240002L, id(period));
        assertEquals(1L, period.getLong("periodtype.id"));
        assertEquals(220240001L, id(GLUtil.getPeriodByDate(at("2024-01-31 12:00:00"), 2L)));
        // The field-list overload returns a collection, here one row; a date with no period, such
        // as one in 2022, gives null.
        assertEquals(1, GLUtil.getPeriodByDate(at("2024-01-05 00:00:00"), "id", 1L).size());
        assertNull(GLUtil.getPeriodByDate(at("2022-01-05 00:00:00"), 1L));
    }

    @Test
    void getPeriodByDateLeavesOutAdjustingPeriodsOnlyWhenAsked() {
        // 31 December lies only in adjusting period 13, so excluding adjusting periods finds
        // nothing, while 30 December still falls in period 12.
        assertEquals(120240013L, id(GLUtil.getPeriodByDate(at("2024-12-31 00:00:00"), 1L, Boolean.TRUE)));
        assertNull(GLUtil.getPeriodByDate(at("2024-12-31 00:00:00"), 1L, Boolean.FALSE));
        assertEquals(120240012L, id(GLUtil.getPeriodByDate(at("2024-12-30 00:00:00"), 1L, Boolean.FALSE)));
    }

    @Test
    void periodArithmeticReadsTypeAndYearFromTheId() {
        // Pure arithmetic on 120240002: the type part is 100000000, type and year 120240000, and
        // the year 2024. The same period a year back is 120230002, and one year further back gives
        // 0 rather than 120220002.
        assertEquals(100000000L, GLUtil.retainPeriodType(120240002L));
        assertEquals(120240000L, GLUtil.retainPeriodYear(120240002L));
        assertEquals(2024L, GLUtil.getYear(120240002L));
        assertEquals(120230002L, GLUtil.getPreviousYearSamePeriod(120240002L));
        assertEquals(0L, GLUtil.getPreviousYearSamePeriod(120230002L));
    }

    @Test
    void neighbourPeriodsStayInTheirType() {
        // Neighbours stay within one type: type 1 ends at 120240013, and neither 120230001 nor a
        // null id has a predecessor.
        assertEquals(120240013L, id(GLUtil.getMaxPeriodByType(1L)));
        assertEquals(120240001L, id(GLUtil.getPreviousPeriod(120240002L)));
        assertEquals(1L, GLUtil.getPreviousPeriod(120240002L).getLong("periodtype_id"));
        assertNull(GLUtil.getPreviousPeriod(120230001L));
        assertNull(GLUtil.getPreviousPeriod(null));
        // The next of 12 is adjusting period 13, unless false excludes it, and then the result is
        // null; 220240001 has no successor.
        assertEquals(120240013L, id(GLUtil.getNextPeriod(120240012L)));
        assertNull(GLUtil.getNextPeriod(120240012L, false));
        assertEquals(120240002L, id(GLUtil.getNextPeriod(120240001L, false)));
        assertNull(GLUtil.getNextPeriod(220240001L));
        assertEquals(120230012L, id(GLUtil.getPreviousYearLastPeriod(120240002L)));
        assertEquals(120230001L, id(GLUtil.getPreviousYearMinPeriod(120240002L)));
    }

    @Test
    void periodIdRangesAddTheirOpenEnd() {
        // Open ranges get a sentinel appended: MAX_PERIOD after ids above the bound, and 0 after
        // ids at or below it. A bound of 0 with < yields just the 0.
        assertEquals(Arrays.asList(120240012L, 120240013L, GLUtil.MAX_PERIOD), GLUtil.getPeriodIds(">", 120240002L));
        assertEquals(Arrays.asList(120230001L, 120230002L, 0L), GLUtil.getPeriodIds("<=", 120230002L));
        assertEquals(Arrays.asList(0L), GLUtil.getPeriodIds("<", 0L));
        // Closed ranges include both ends and cross the year boundary; an end of 0 yields only 0.
        assertEquals(Arrays.asList(120230012L, 120240001L), GLUtil.getPeriodIds(120230012L, 120240001L));
        assertEquals(Arrays.asList(0L), GLUtil.getPeriodIds(120230012L, 0L));
        assertEquals(120240001L, GLUtil.getMaxPeriodIdByCount(120230002L, 3));
        assertEquals(0L, GLUtil.getMaxPeriodIdByCount(0L, 3));
        // 1 January to 1 March collects ids of both types: 120240001, 120240002 and 220240001.
        assertEquals(new HashSet<>(Arrays.asList(120240001L, 120240002L, 220240001L)),
                GLUtil.getPeriodIdSet(at("2024-01-01 00:00:00"), at("2024-03-01 00:00:00")));
    }

    @Test
    void currentYearBoundsOfAPeriod() {
        // The DataSet is closed by try-with-resources; id 0 gives null instead of an empty set.
        try (DataSet max = GLUtil.getCurYearMaxPeriod(120240002L, "id,periodnumber")) {
            assertEquals(120240013L, max.next().getLong("id"));
        }
        assertNull(GLUtil.getCurYearMaxPeriod(0L, "id"));
        assertEquals(120240001L, id(GLUtil.getCurYearMinPeriod(120240012L)));
        assertNull(GLUtil.getCurYearMinPeriod(null));
    }

    @Test
    void leafIdsWalkTheAccountTree() {
        Set<Long> leaves = new HashSet<>();
        // From account 1, true collects only leaves 2 and 4, while false adds node 3; the start id
        // is in neither.
        GLUtil.getLeafIds(new HashSet<>(Arrays.asList(1L)), leaves, true);
        assertEquals(new HashSet<>(Arrays.asList(2L, 4L)), leaves);
        Set<Long> all = new HashSet<>();
        GLUtil.getLeafIds(new HashSet<>(Arrays.asList(1L)), all, false);
        assertEquals(new HashSet<>(Arrays.asList(2L, 3L, 4L)), all);
    }

    @Test
    void accountKinds() {
        DynamicObjectCollection accts = QueryServiceHelper.query("bd_accountview",
                "id,iscash,isbank,iscashequivalent,accounttype.id", new QFilter("id", "in", Arrays.asList(1L, 2L, 3L, 5L)).toArray(), "id");
        // Ordered by id, so indexes 0 to 3 are accounts 1, 2, 3 and 5.
        assertTrue(GLUtil.isCashAcct(accts.get(0)));
        assertFalse(GLUtil.isCashAcct(accts.get(1)));
        assertTrue(GLUtil.isCashAcct(accts.get(2)));
        // A null account is not a cash account. Id 12 counts as profit and loss, while 0 and 99 do
        // not.
        assertFalse(GLUtil.isCashAcct((DynamicObject) null));
        assertFalse(GLUtil.isPLAcct(accts.get(0)));
        assertTrue(GLUtil.isPLAcct(accts.get(3)));
        assertTrue(GLUtil.isPLAcct(12L));
        assertFalse(GLUtil.isPLAcct(0L));
        assertFalse(GLUtil.isPLAcct(99L));
        List<String> names = Arrays.asList("entries.account.iscash", "entries.account.isbank", "entries.account.iscashequivalent");
        List<DataType> types = Arrays.asList(DataType.BooleanType, DataType.BooleanType, DataType.BooleanType);
        // The row form reads the three flags under entries.account: iscashequivalent alone being
        // true is enough, and all false is not.
        DataSet rows = DataSetHelper.createDatSet(getClass(), names, types,
                Arrays.asList(new Object[] { false, false, true }, new Object[] { false, false, false }));
        assertTrue(GLUtil.isCashAcct(rows.next()));
        assertFalse(GLUtil.isCashAcct(rows.next()));
    }

    @Test
    void accountsByMasterId() {
        assertEquals(5L, GLUtil.getAccIdByMasterId(100L, 5L));
        assertNull(GLUtil.getAccIdByMasterId(100L, 99L));
        DynamicObjectCollection real = GLUtil.getRealAccts(100L, 1L, Arrays.asList("1001", "6001"), "id,number");
        assertEquals(Arrays.asList(1L, 5L), GLUtil.getIdsFromDynCollection(real, "id"));
        // The direction string is -1 for master 5 and 1 for master 1 in org 200.
        assertEquals("-1", GLUtil.queryActDCByMasterID(200L, 5L, "1"));
        assertEquals("1", GLUtil.queryActDCByMasterID(200L, 1L, "1"));
        // Master 5 resolves to two ids, 5 and 6.
        assertEquals(Arrays.asList(5L, 6L), GLUtil.getIdsByMasterIds("bd_accountview", Arrays.asList(5L), "id", 10));
    }
}
