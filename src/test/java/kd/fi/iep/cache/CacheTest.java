/*
 * Tests the cache helpers through their public API: key text, an account-scoped local cache whose
 * entries expire, distributed caches kept apart by module, temp-file URLs, and
 * GLUtil.getOpenPeriod reading through the local cache. TestData.load before each test puts the
 * account back to acct, which the local-cache test changes.
 */
package kd.fi.iep.cache;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.db.DB;
import kd.bos.exception.KDBizException;
import kd.fi.iep.TestData;
import kd.fi.iep.util.GLUtil;

/** Cache keys, the local memory cache (timeout 1 s in the tests), the distributed cache, temp files, open periods. */
class CacheTest {

    @BeforeEach
    void context() throws Exception {
        TestData.load();
    }

    @Test
    void cacheKeysJoinPrefixAndArguments() {
        // A key reads as the prefix and each argument joined by '|'. A null argument array leaves
        // the bare prefix, and a null prefix raises KDBizException.
        assertEquals("GL_VOU|100|200", CacheKey.getCacheKey(CacheKeyPrefix.GL_VOU, 100, 200).toString());
        assertEquals("SYS_PARAM", CacheKey.getCacheKey(CacheKeyPrefix.SYS_PARAM, (Object[]) null).toString());
        assertThrows(KDBizException.class, () -> CacheKey.getCacheKey(null, 1));
        // Thread cache keys use hyphens, with default or all inserted before the single-id part.
        assertEquals("bookid-100-200", ThreadCacheKey.getBookIdKey(100, 200));
        assertEquals("accountbook-100-200", ThreadCacheKey.getAccountBookKey(100, 200));
        assertEquals("bookid-default-100", ThreadCacheKey.getDefBookIdKey(100));
        assertEquals("accountbook-default-100", ThreadCacheKey.getDefAccountBookIdKey(100));
        assertEquals("bookid-all-100", ThreadCacheKey.getAllBookIdKey(100));
        assertEquals("booktypeid-all-100", ThreadCacheKey.getAllBookTypeIdKey(100));
    }

    @Test
    void localCacheKeepsValuesPerAccountUntilTheyExpire() throws Exception {
        CacheKey key = CacheKey.getCacheKey(CacheKeyPrefix.GL_CashFlowPS, 1);
        LocalCacheHelper.put(key, "on");
        // A null stored value reads back as null, the same as a missing key.
        LocalCacheHelper.put(CacheKey.getCacheKey(CacheKeyPrefix.GL_CashFlowPS, 2), null);
        assertEquals("on", LocalCacheHelper.get(key, String.class));
        assertNull(LocalCacheHelper.get(CacheKey.getCacheKey(CacheKeyPrefix.GL_CashFlowPS, 2), String.class));
        // Under another account the entry is invisible. Restoring acct before sleeping leaves
        // expiry as the only reason for the last null, since 1100 ms outlasts the 1 s timeout.
        RequestContext.get().setAccountId("other");
        assertNull(LocalCacheHelper.get(key, String.class));
        RequestContext.get().setAccountId("acct");
        Thread.sleep(1100);
        assertNull(LocalCacheHelper.get(key, String.class));
    }

    @Test
    void distributeCacheIsSharedWithinAModuleOnly() {
        CacheHelper.getDistributeCache(CacheModule.book).put("k", "book value");
        assertEquals("book value", CacheHelper.getDistributeCache(CacheModule.book).get("k"));
        // The report module cannot see the book module's key, and remove clears it.
        assertNull(CacheHelper.getDistributeCache(CacheModule.report).get("k"));
        CacheHelper.getDistributeCache(CacheModule.book).remove("k");
        assertNull(CacheHelper.getDistributeCache(CacheModule.book).get("k"));
    }

    @Test
    void tempFileCacheUrlReadsBackTheContent() throws Exception {
        byte[] bytes = "凭证,1".getBytes(StandardCharsets.UTF_8);
        // Both overloads, bytes and stream, must return a URL that java.net.URL can open and that
        // yields the same UTF-8 bytes.
        for (String url : Arrays.asList(CacheHelper.getTempFileCache().saveAsUrl("a.csv", bytes, 60),
                CacheHelper.getTempFileCache().saveAsUrl("b.csv", new ByteArrayInputStream(bytes), 60))) {
            try (InputStream in = new URL(url).openStream()) {
                assertArrayEquals(bytes, in.readAllBytes());
            }
        }
    }

    @Test
    void openPeriodsAreReadOnceThenServedFromTheLocalCache() {
        DB.update("insert into t_gl_openedperiod (forg, fbooktype, fperiod) values (100, 1, 120240001)", null);
        assertEquals(Arrays.asList(120240001L), GLUtil.getOpenPeriod(100L, 1L));
        // This row stays unseen because the first result is cached; the check depends on running
        // within the 1 s timeout.
        DB.update("insert into t_gl_openedperiod (forg, fbooktype, fperiod) values (100, 1, 120240002)", null);
        assertEquals(Arrays.asList(120240001L), GLUtil.getOpenPeriod(100L, 1L));
    }
}
