/*
 * Checks GLUtil lookups of books, control records, voucher types, code rules, cash flow item
 * levels and exchange rates against the rows TestData loads once. The expected ids come from that
 * script, so editing the script means revising them.
 */
package kd.fi.iep.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.fi.iep.TestData;

/** Books, control information, voucher types, code rules, cash flow items and exchange rates. */
class GLUtilBookTest {

    private static final Date MARCH = Timestamp.valueOf("2024-03-01 00:00:00");

    @BeforeAll
    static void load() throws Exception {
        TestData.load();
    }

    @Test
    void booksGroupAccountTablesByAccountType() {
        Map<String, List<Long>> expected = new HashMap<>();
        // Keys are account types as strings, and values are the account table ids of org 100 in
        // each type.
        expected.put("1", Arrays.asList(1L, 2L));
        expected.put("2", Arrays.asList(3L));
        assertEquals(expected, GLUtil.getBookTypeAndAccountTable(100L));
        assertEquals(Arrays.asList(1L, 2L, 3L), GLUtil.getAccounttableIdByOrg(100L));
    }

    @Test
    void parentsControlIsTheNearestMatchingParent() {
        List<Long> types = Arrays.asList(7L);
        // With control type 7, account table 1 matches record 32 and table 9 matches record 31.
        // The list and single-id forms agree, and no match or an unknown org gives null.
        assertEquals(32L, GLUtil.getParentsControl(100L, types, Arrays.asList(1L)).getLong("id"));
        assertEquals(31L, GLUtil.getParentsControl(100L, types, Arrays.asList(9L)).getLong("id"));
        assertEquals(31L, GLUtil.getParentsControl(100L, types, 9L).getLong("id"));
        assertEquals(32L, GLUtil.getParentsControl(100L, types, 1L).getLong("id"));
        assertNull(GLUtil.getParentsControl(100L, types, 5L));
        assertNull(GLUtil.getParentsControl(1L, types, Arrays.asList(1L)));
        assertNull(GLUtil.getParentsControl(999L, types, 1L));
        assertEquals(9L, GLUtil.getControlMsg(10L, types).getLong("accounttable"));
    }

    @Test
    void voucherTypesByMasterId() {
        // An unknown id gives 0, not null; the ids of master 7 include 7 itself.
        assertEquals(7L, GLUtil.getMastIdById(8L));
        assertEquals(0L, GLUtil.getMastIdById(99L));
        assertEquals(Arrays.asList(7L, 8L), GLUtil.getIdsByMasterId(7L));
    }

    @Test
    void codeRulesConditionOnBillStatusOnlyForBAndC() {
        // Type B yields rule 41 only and C none, while A yields both, so only B and C narrow the
        // rules.
        assertEquals(Arrays.asList(41L), GLUtil.getIdsFromDynCollection(GLUtil.getSetCoderules("B", "100"), "id"));
        assertEquals(Collections.emptyList(), GLUtil.getIdsFromDynCollection(GLUtil.getSetCoderules("C", "100"), "id"));
        assertEquals(Arrays.asList(41L, 42L), GLUtil.getIdsFromDynCollection(GLUtil.getSetCoderules("A", "100"), "id"));
    }

    @Test
    void cashFlowItemMaxLevelOfTheOrg() {
        assertEquals(3, GLUtil.getCFItemMaxLevel(100L));
        // An org without cash flow items reports level 0.
        assertEquals(0, GLUtil.getCFItemMaxLevel(300L));
    }

    @Test
    void exchangeRateOfTheLatestDatePrefersForeignExcId2() {
        // March finds 0.1451 (record 52), July finds 0.1500, and mid-2023 finds nothing.
        assertEquals(new BigDecimal("0.1451"), GLUtil.getExchangeRate(1L, 1L, 2L, MARCH));
        assertEquals(new BigDecimal("0.1500"), GLUtil.getExchangeRate(1L, 1L, 2L, Timestamp.valueOf("2024-07-01 00:00:00")));
        assertEquals(52L, GLUtil.getExchangeRateInfo(1L, 1L, 2L, MARCH).getLong("id"));
        assertNull(GLUtil.getExchangeRateInfo(1L, 1L, 2L, Timestamp.valueOf("2023-07-01 00:00:00")));
        // Precision equals the scale of the rate found, 4 for 0.1451.
        assertEquals(4, GLUtil.getRatePrecision(1L, 1L, 2L, MARCH));
    }

    @Test
    void exchangeRateFallsBackToTheReversePair() {
        // The reverse pair supplies 0.128205 here, so precision is 6.
        assertEquals(new BigDecimal("0.128205"), GLUtil.getExchangeRate(1L, 1L, 4L, MARCH));
        assertEquals(6, GLUtil.getRatePrecision(1L, 1L, 4L, MARCH));
        // Same currency and a pair with no rate both report precision 8, though the latter's rate
        // is null.
        assertEquals(8, GLUtil.getRatePrecision(1L, 1L, 1L, MARCH));
        assertEquals(8, GLUtil.getRatePrecision(1L, 1L, 9L, MARCH));
        assertNull(GLUtil.getExchangeRate(1L, 1L, 9L, MARCH));
    }
}
