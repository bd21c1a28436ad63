/*
 * Wraps a cache key string whose toString() yields the key text that LocalCacheHelper stores
 * under. Keys come either from the two predefined constants or from getCacheKey, which joins an
 * enum prefix name and arguments with '|'.
 */
package kd.fi.iep.cache;

import kd.bos.exception.KDBizException;

/**
 *
 * cache key 命名工具类
 *
 */
public class CacheKey {

    /**
     * 核算表查询主账簿缓存
     */
    public static final CacheKey ACCSYS_MAINVIEWORGBOOKTYPE = new CacheKey(
            "accsys-mainvieworgbooktype-cache");

    /**
     * 核算表查询辅助核算类型缓存
     */
    public static final CacheKey ACCSYS_STATVIEWORGBOOKTYPE = new CacheKey(
            "accsys-statvieworgbooktype-cache");

    private String value;

    private CacheKey(String value) {
        this.value = value;
    }

    /**
     * 生成cache key
     * 格式 prefix|args
     * @param prefix 前缀
     * @param args 其他参数
     * @return
     */
    public static CacheKey getCacheKey(CacheKeyPrefix prefix, Object... args) {
        if (prefix == null) {
            throw new KDBizException("The cache key prefix cannot be empty!");
        }
        // When args is null the key is the bare prefix name; otherwise each argument is appended
        // after '|' in its string form, so GL_VOU with 100 and 2 gives GL_VOU|100|2, and an empty
        // argument list also gives just GL_VOU.
        if (args != null) {
            StringBuilder sb = new StringBuilder(prefix.name());
            for (Object arg : args) {
                sb.append("|").append(arg);
            }
            return new CacheKey(sb.toString());
        } else {
            return new CacheKey(prefix.name());
        }
    }

    @Override
    public String toString() {
        return value;
    }
}
