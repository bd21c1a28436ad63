// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.entity.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One in-process cache per region, standing in for the distributed cache. */
public class AppCache implements IAppCache {

    private static final Map<String, AppCache> REGIONS = new ConcurrentHashMap<>();

    private final Map<String, Object> entries = new ConcurrentHashMap<>();

    public static IAppCache get(String region) {
        return REGIONS.computeIfAbsent(region, r -> new AppCache());
    }

    @Override
    public void put(String key, Object value) {
        entries.put(key, value);
    }

    @Override
    public <T> T get(String key, Class<T> type) {
        return type.cast(entries.get(key));
    }

    @Override
    public void remove(String key) {
        entries.remove(key);
    }
}
