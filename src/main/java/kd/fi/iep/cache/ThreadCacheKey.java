/*
 * Builds string keys for thread-level caching of book data by joining a fixed prefix, an org id
 * and, where given, a book type id with hyphens.
 */
package kd.fi.iep.cache;

/**
 * 线程缓存中的key 使用前缀加上组织id和其他要素组成
 *
 * Cache key for Thread Cache
 *
 */
public class ThreadCacheKey {

    private ThreadCacheKey() {
        throw new IllegalStateException("Utility class");
    }

    public static String getBookIdKey(Object orgId, Object bookTypeId) {
        return "bookid-" + orgId + "-" + bookTypeId;
    }

    public static String getAccountBookKey(Object orgId, Object bookTypeId) {
        return "accountbook-" + orgId + "-" + bookTypeId;
    }

    /**
     * Example: org 100 gives bookid-default-100 here, while getBookIdKey(100, 2) gives
     * bookid-100-2.
     */
    public static String getDefBookIdKey(Object orgId) {
        return "bookid-default-" + orgId;
    }

    public static String getDefAccountBookIdKey(Object orgId) {
        return "accountbook-default-" + orgId;
    }

    public static String getAllBookIdKey(Object orgId) {
        return "bookid-all-" + orgId;
    }

    public static String getAllBookTypeIdKey(Object orgId) {
        return "booktypeid-all-" + orgId;
    }
}
