/*
 * Stores and reads objects in an in-process memory cache named "gl" for the current account id.
 * Each call looks up or creates that cache with shared settings that are loaded once from
 * configuration.
 */
package kd.fi.iep.cache;

import kd.bos.cache.CacheConfigInfo;
import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.resource.cache.CacheKeyUtil;
import kd.bos.util.ConfigurationUtil;

/**
 * 本地内存缓存
 *
 */
public class LocalCacheHelper {
    
    private static final CacheConfigInfo cacheConfig = new CacheConfigInfo();

    static {
        // Timeout and maximum item count come from configuration, defaulting to 60 and 100000 when
        // the keys are unset; they are fixed when the class loads.
        cacheConfig.setTimeout(ConfigurationUtil.getInteger("gl.localcache.timeout", 60));
        cacheConfig.setMaxItemSize(ConfigurationUtil.getInteger("gl.localcache.maxitemsize", 100000));
    }
    
    /**
     * 向本地内存缓存插入数据
     * @param key 键
     * @param content 值
     */
    public static void put(CacheKey key, Object content) {
        // Null content is skipped rather than stored.
        if (content != null) {
            CacheFactory.getCommonCacheFactory().$getOrCreateLocalMemoryCache(CacheKeyUtil.getAcctId(), "gl", cacheConfig).put(key.toString(), content);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(CacheKey key, Class<T> clazz) {
        // The cast is unchecked and clazz is never consulted, so a stored value of another type
        // fails only where the caller uses the result.
        return (T) CacheFactory.getCommonCacheFactory().$getOrCreateLocalMemoryCache(CacheKeyUtil.getAcctId(), "gl", cacheConfig).get(key.toString());
    }
}
