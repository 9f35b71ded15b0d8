package app.forceupgrade;

import android.content.Context;

public final class UpgradeReminder {
    /**
     * Stores the wall-clock time in milliseconds. apply() writes to disk asynchronously.
     */
    public static void saveDismissTime(Context context) {
        context.getSharedPreferences("upgrade_reminder", 0).edit().putLong("last_dismissed_at", System.currentTimeMillis()).apply();
    }
}
