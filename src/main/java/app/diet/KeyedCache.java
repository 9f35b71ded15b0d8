/*
 * Holder for a concurrent map and a volatile version string; the map starts empty and the version
 * starts null.
 */
package app.diet;

import java.util.concurrent.ConcurrentHashMap;

public final class KeyedCache {
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
    public volatile String version;

    public KeyedCache() {
    }
}
