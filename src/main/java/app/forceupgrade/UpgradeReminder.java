package app.forceupgrade;

import android.content.Context;

public final class UpgradeReminder {
    /**
     * Stores the wall-clock time in milliseconds. apply() writes to disk asynchronously.
     */
    public static void saveDismissTime(Context context) {
        context.getSharedPreferences("upgrade_reminder", 0).edit().putLong("last_dismissed_at", System.currentTimeMillis()).apply();
    }

    /**
     * True while an optional upgrade dismissed less than suppressDays days ago should stay quiet.
     */
    public static boolean isSuppressed(Context context, int suppressDays) {
        long dismissedAt = context.getSharedPreferences("upgrade_reminder", 0).getLong("last_dismissed_at", 0L);
        return dismissedAt > 0L && System.currentTimeMillis() - dismissedAt < suppressDays * 86_400_000L;
    }
}
