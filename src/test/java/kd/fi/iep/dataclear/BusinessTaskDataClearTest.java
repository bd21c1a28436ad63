/*
 * Seeds bills once, rebuilds the white lists before each test, runs BusinessTaskDataClear and
 * compares the rows left in t_gl_businesstask and t_iep_businesstask. The expected rows show four
 * kinds of entry being removed: missing bills, repeated entries, bills linked to a voucher in
 * t_ai_daptracker and types without metadata. Of the iep rows, only the one of business other
 * survives.
 */
package kd.fi.iep.dataclear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.algo.Row;
import kd.bos.db.DB;

/**
 * The white-list clean-up over bills of gl_filingdata (has fcreatetime), gl_voucher (has not)
 * and xx_nometa (no metadata).
 */
class BusinessTaskDataClearTest {

    @BeforeAll
    static void bills() {
        // Bill 9001 predates the 2021 cut-off used below, while 9002 and 9003 do not. These bills
        // persist across tests.
        DB.update("insert into t_gl_filingdata (fid, fcreatetime) values (9001, '2020-01-01 00:00:00'),"
                + " (9002, '2025-06-01 00:00:00'), (9003, '2025-06-01 00:00:00')", null);
        DB.update("insert into t_gl_voucher (fid, fbillno) values (8001, 'V1'), (8002, 'V2')", null);
        // The tracker row links 9003 to a voucher, which makes it the vouchered bill to drop.
        DB.update("insert into t_ai_daptracker (fbilltype, fsourcebillid, fvoucherid) values ('gl_filingdata', 9003, 1)", null);
    }

    @BeforeEach
    void emptyWhiteList() {
        DB.update("delete from t_gl_businesstask", null);
        DB.update("delete from t_iep_businesstask", null);
        // These are the fixed iep rows: gl_voucher 9001 and 8001 are expected to go, and other
        // 9002 to stay.
        DB.update("insert into t_iep_businesstask (fbusiness, fentityid) values ('gl_voucher', 9001), ('gl_voucher', 8001),"
                + " ('other', 9002)", null);
    }

    private static void whiteList(String business, long... entityIds) {
        for (long id : entityIds) {
            // One row per id, so a repeated id gives separate rows with different fid.
            DB.update("insert into t_gl_businesstask (fbusiness, foper, fentityid) values (?, 'save', ?)", new Object[] { business, id });
        }
    }

    private static List<String> rowsLeft() {
        List<String> rows = new ArrayList<>();
        // Ordering by fid as well keeps the listing stable when the same entity appears twice.
        for (Row row : DB.queryDataSet("test", null, "select fbusiness, fentityid from t_gl_businesstask order by fbusiness, fentityid, fid")) {
            rows.add(row.getString("fbusiness") + ":" + row.getLong("fentityid"));
        }
        for (Row row : DB.queryDataSet("test", null, "select fbusiness, fentityid from t_iep_businesstask order by fbusiness, fentityid")) {
            rows.add("iep " + row.getString("fbusiness") + ":" + row.getLong("fentityid"));
        }
        return rows;
    }

    /** The batches run on the pool's threads: waits, bounded, for the tables to reach the expected rows. */
    private static void assertRowsLeft(List<String> expected) throws InterruptedException {
        // Polls at most 100 times, 100 ms apart, about 10 s in all, before the final assert
        // reports the difference.
        for (int i = 0; i < 100 && !expected.equals(rowsLeft()); i++) {
            Thread.sleep(100);
        }
        assertEquals(expected, rowsLeft());
    }

    @Test
    void withoutDateDropsMissingBillsDuplicatesAndVoucheredBills() throws Exception {
        whiteList("gl_filingdata", 9001, 9002, 9002, 9003, 9009);
        whiteList("gl_voucher", 8001, 8009, 8002);
        whiteList("xx_nometa", 1);
        // Reads the highest fid among the 9002 duplicates, checked afterwards to prove the newest
        // one is kept.
        long newest = DB.queryDataSet("test", null, "select max(fid) from t_gl_businesstask where fentityid = 9002").next().getLong(0);

        // Returns true here even while batches may still run, hence the polling check.
        assertTrue(new BusinessTaskDataClear(null).ExecuteSqlWithResult());

        assertRowsLeft(Arrays.asList("gl_filingdata:9001", "gl_filingdata:9002", "gl_voucher:8001", "gl_voucher:8002", "iep other:9002"));
        assertEquals(newest, DB.queryDataSet("test", null, "select fid from t_gl_businesstask where fentityid = 9002").next().getLong(0));
    }

    @Test
    void withDateAlsoDropsBillsCreatedBeforeIt() throws Exception {
        whiteList("gl_filingdata", 9001, 9002);
        whiteList("gl_voucher", 8001);

        // With a date, 9001 (created 2020) is dropped; gl_voucher has no fcreatetime, so 8001 is
        // kept.
        assertTrue(new BusinessTaskDataClear(Timestamp.valueOf("2021-01-01 00:00:00")).ExecuteSqlWithResult());

        assertRowsLeft(Arrays.asList("gl_filingdata:9002", "gl_voucher:8001", "iep other:9002"));
    }

    @Test
    void failedScanReturnsFalse() {
        // Renaming the table makes the scan fail; finally restores it so later tests still find
        // it.
        DB.update("alter table t_gl_businesstask rename to t_gl_businesstask_away", null);
        try {
            assertFalse(new BusinessTaskDataClear(null).ExecuteSqlWithResult());
        } finally {
            DB.update("alter table t_gl_businesstask_away rename to t_gl_businesstask", null);
        }
    }
}
