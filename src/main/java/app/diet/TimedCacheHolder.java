/*
 * Holds one volatile KcalFloor; store replaces it with the given date and total, stamped with the
 * current wall-clock milliseconds.
 */
package app.diet;

public final class TimedCacheHolder {
    public volatile KcalFloor entry;

    public static void store(TimedCacheHolder timedCacheHolder, String date, int total) {
        long now = System.currentTimeMillis();
        timedCacheHolder.entry = new KcalFloor(date, total, now);
    }
}
