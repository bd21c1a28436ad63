// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/** An in-process cache whose entries expire after the timeout, the oldest dropped past the max item count. */
public class LocalMemoryCache {

    private final CacheConfigInfo config;
    private final Map<String, Object[]> entries = new LinkedHashMap<>();

    LocalMemoryCache(CacheConfigInfo config) {
        this.config = config;
    }

    public synchronized void put(String key, Object value) {
        entries.remove(key);
        entries.put(key, new Object[] { value, System.currentTimeMillis() + config.getTimeout() * 1000L });
        while (entries.size() > config.getMaxItemSize()) {
            entries.remove(entries.keySet().iterator().next());
        }
    }

    public synchronized Object get(String key) {
        Object[] entry = entries.get(key);
        if (entry != null && System.currentTimeMillis() >= (Long) entry[1]) {
            entries.remove(key);
            return null;
        }
        return entry == null ? null : entry[0];
    }
}
