/*
 * Exercises GLUtil and ViewUtils methods that read the request context or host objects:
 * permissions, visible accounting orgs, the default org, page-cache filter defaults, list control
 * filters, system parameters, voucher link-up, operation error text and F7 filters. TestData.load
 * before each test restores user 1001 and org 100, so switching them inside a test does not leak.
 */
package kd.fi.iep.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.entity.filter.ControlFilters;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.PageCache;
import kd.bos.form.field.BasedataEdit;
import kd.bos.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.fi.iep.TestData;
import kd.fi.iep.common.ViewUtils;

/** Jobs that rest on the request context, permissions, views and the host's services. */
class GLUtilHostTest {

    @BeforeEach
    void context() throws Exception {
        TestData.load();
    }

    @Test
    void permissionNeedsAGrantOfTheCurrentUser() {
        // User 1001 holds view on gl_voucher for org 100 but not for org 10; user 1003 holds none.
        assertTrue(GLUtil.hasPermission("view", 100L, "gl_voucher"));
        assertFalse(GLUtil.hasPermission("view", 10L, "gl_voucher"));
        RequestContext.get().setUserId("1003");
        assertFalse(GLUtil.hasPermission("view", 100L, "gl_voucher"));
    }

    @Test
    void useOrgsAreTheAccountingOrgsTheUserMaySee() {
        // Each entry is an [id, name] pair in id order. User 1002 also sees org 1, and user 1003
        // sees nothing.
        assertEquals(Arrays.asList(Arrays.asList(10L, "East"), Arrays.asList(100L, "Shanghai")), GLUtil.getAllUseOrg("gl_voucher"));
        RequestContext.get().setUserId("1002");
        assertEquals(Arrays.asList(1L, 10L, 100L), GLUtil.getAllUseOrg("gl_voucher").stream().map(o -> o.get(0)).toList());
        RequestContext.get().setUserId("1003");
        assertEquals(Collections.emptyList(), GLUtil.getAllUseOrg("gl_voucher"));
    }

    @Test
    void defaultUseOrgIsTheLoginOrgWhenAmongThem() {
        List<List<Object>> orgs = Arrays.asList(Arrays.asList(10L, "East"), Arrays.asList(100L, "Shanghai"));
        // Login org 100 is among the candidates, so its id comes back as a string. With login org
        // 1 absent, the first entry 10 is used, and no candidates give null.
        assertEquals("100", GLUtil.getDefaultUseOrg(orgs));
        RequestContext.get().setOrgId(1L);
        assertEquals("10", GLUtil.getDefaultUseOrg(orgs));
        assertNull(GLUtil.getDefaultUseOrg(Collections.emptyList()));
    }

    @Test
    void filterInitOrgFromThePageCache() {
        PageCache pageCache = new PageCache();
        // An empty page cache yields login org 100 and stores it under deforg. A stored deforg
        // wins next, and orgid overrides it.
        assertEquals(100L, GLUtil.getFilterInitDefOrgId(pageCache, "gl_voucher"));
        assertEquals("100", pageCache.get("deforg"));
        pageCache.put("deforg", "10");
        assertEquals(10L, GLUtil.getFilterInitDefOrgId(pageCache, "gl_voucher"));
        pageCache.put("orgid", "1");
        assertEquals(1L, GLUtil.getFilterInitDefOrgId(pageCache, "gl_voucher"));
    }

    @Test
    void customFilterIdsSkipEmptyValues() {
        ListView view = new ListView();
        assertNull(GLUtil.getCustomFilterIds(view, "sourcebillid"));
        assertNull(GLUtil.getCustomFilterId(view, "sourcebillid"));
        ControlFilters filters = new ControlFilters();
        // The empty string is skipped, while both the string 300 and the Long 301 become Longs.
        // The single-id form returns the first, and a field without filters gives null.
        filters.addFilter("sourcebillid", "");
        filters.addFilter("sourcebillid", "300");
        filters.addFilter("sourcebillid", 301L);
        view.setControlFilters(filters);
        assertEquals(Arrays.asList(300L, 301L), GLUtil.getCustomFilterIds(view, "sourcebillid"));
        assertEquals(300L, GLUtil.getCustomFilterId(view, "sourcebillid"));
        assertNull(GLUtil.getCustomFilterId(view, "billid"));
    }

    @Test
    void systemParamOfAppGl() {
        // Org 100 has iscashflow set to true; org 10 has no value, giving null.
        assertEquals("true", GLUtil.getSystemParam("iscashflow", 100L));
        assertNull(GLUtil.getSystemParam("iscashflow", 10L));
    }

    @Test
    void voucherLinkUpBillsWalkEveryUpstreamBill() {
        Map<Long, String> expected = new HashMap<>();
        expected.put(300L, "ap_finapbill");
        expected.put(200L, "pm_purorderbill");
        expected.put(100L, "sm_salorder");
        // Voucher 500 maps to bills at three upstream levels, each id with its entity.
        assertEquals(expected, GLUtil.getVoucherLinkUpBills(Arrays.asList(500L)));
    }

    @Test
    void errorInfoOfAnOperation() {
        OperationResult result = new OperationResult();
        // A fresh result gives empty text, and a failure adds a header before the messages.
        // Success ids turn that into a partial-success header with their count, 2 here.
        assertEquals("", GLUtil.getErrorInfoByOperationResult(result));
        result.setSuccess(false);
        // The lambda compiles because the error-info type has a single abstract method, returning
        // the message.
        result.getAllErrorOrValidateInfo().add(() -> "no period");
        assertEquals("操作失败\nno period", GLUtil.getErrorInfoByOperationResult(result));
        result.getSuccessPkIds().addAll(Arrays.asList(1L, 2L));
        assertEquals("操作成功2条数据,部分失败\nno period", GLUtil.getErrorInfoByOperationResult(result));
    }

    @Test
    void f7FilterIsSetUnlessNull() {
        BasedataEdit edit = new BasedataEdit();
        ViewUtils.setF7ClickFilter(edit, null);
        assertNull(edit.getQFilters());
        QFilter filter = new QFilter("org", "=", 100L);
        ViewUtils.setF7ClickFilter(edit, filter);
        // The filter is stored as the same instance, as the first entry.
        assertSame(filter, edit.getQFilters().get(0));
    }
}
