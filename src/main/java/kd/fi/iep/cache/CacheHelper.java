/*
 * Factory for the two cache wrappers: each call builds a new DistributeCache bound to the given
 * module, or a new TempFileCache, and the throwing private constructor blocks instantiation.
 */
package kd.fi.iep.cache;

/**
 * cache工具类
 *
 */
public class CacheHelper {

    private CacheHelper() {
        throw new IllegalStateException("Utility class");
    }


    /**
     * 获取分布式cache
     *
     * @param module cache模块
     * @return
     */
    public static DistributeCache getDistributeCache(CacheModule module) {
        return new DistributeCache(module);
    }

    /**
     * 获取临时文件cache
     *
     * @return
     */
    public static TempFileCache getTempFileCache() {
        return new TempFileCache();
    }

}
