/*
 * Five static LRU maps of capacity 100 hold cached URLs, bitmaps and the alias tables that link a
 * key to entries in them. removeEntry clears one key from all of them, following each alias to the
 * entry it points at.
 */
package app.cache2;

import java.util.Collections;
import java.util.Map;

import app.cache.LruCache2;

public abstract class CacheStore {
    /**
     * urlCache, bitmapAliases and keyAliases are wrapped in synchronized views; bitmapCache and
     * urlAliases are used as bare LruCache2 instances.
     */
    public static final Map urlCache = Collections.synchronizedMap(new LruCache2(100));
    public static final LruCache2 bitmapCache = new LruCache2(100);
    public static final LruCache2 urlAliases = new LruCache2(100);
    public static final Map bitmapAliases = Collections.synchronizedMap(new LruCache2(100));
    public static final Map keyAliases = Collections.synchronizedMap(new LruCache2(100));

    // Drops the key from every cache, together with the entries its aliases point to.
    public static void removeEntry(String str) {
        // keyAliases maps a key to a bitmapAliases key, so the alias is read before its own entry
        // is removed.
        Map map = CacheStore.keyAliases;
        String str2 = (String) map.get(str);
        if (str2 != null) {
            CacheStore.bitmapAliases.remove(str2);
            map.remove(str);
        }
        // urlAliases maps a key to a bitmapCache key, read before it is removed for the same
        // reason.
        LruCache2 lruCache2 = CacheStore.urlAliases;
        String str3 = (String) lruCache2.get(str);
        if (str3 != null) {
            lruCache2.remove(str);
            CacheStore.bitmapCache.remove(str3);
        }
        CacheStore.urlCache.remove(str);
    }
}
