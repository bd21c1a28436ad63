/*
 * Keeps string values in the shared "iep" app cache, prefixing every key with the module name and
 * an underscore, so book and accSys entries with the same key are stored separately.
 */
package kd.fi.iep.cache;

import kd.bos.entity.cache.AppCache;
import kd.bos.entity.cache.IAppCache;

/**
 * 基于app级别的分布式cache
 *
 */
public class DistributeCache {

    private static IAppCache cache = AppCache.get("iep");

    private CacheModule module;

    public DistributeCache(CacheModule module) {
        this.module = module;
    }

    public void put(String key, String content) {
        cache.put(this.module + "_" + key, content);
    }

    public String get(String key) {
        return cache.get(this.module + "_" + key, String.class);
    }

    public void remove(String key) {
        cache.remove(this.module + "_" + key);
    }
}
