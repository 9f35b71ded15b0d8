/*
 * Formats and filters messages for the "HTTPDNS" tag. Messages at or above logLevel are formatted
 * with the US locale and passed to LogDispatcher with an optional throwable.
 */
package httpdns.logging;

import android.util.Log;

import java.util.Locale;

public abstract class HttpDnsLogger {
    static {
        // Walks down from ERROR while the tag stays loggable; the result never goes below VERBOSE.
        int i = 7;
        // Under the usual default, where INFO and above are loggable, priorities 6, 5 and 4 pass
        // and 3 fails, so logLevel ends at 4.
        while (i > 2 && Log.isLoggable("HTTPDNS", i - 1)) {
            i--;
        }
        logLevel = i;
    }

    // Messages with a lower Android log priority are dropped.
    public static int logLevel;
    
    public static void verbose(String format, Object... args) {
        // The level shortcuts pass no throwable, so only log() can attach a stack trace.
        log(android.util.Log.VERBOSE, null, format, args);
    }

    public static void debug(String format, Object... args) {
        log(android.util.Log.DEBUG, null, format, args);
    }

    public static void warn(String format, Object... args) {
        log(android.util.Log.WARN, null, format, args);
    }

    public static void error(String format, Object... args) {
        log(android.util.Log.ERROR, null, format, args);
    }

    public static void log(int priority, Throwable t, String format, Object... args) {
        try {
            if (priority >= logLevel) {
                // A bad format or argument throws here. The catch below prints the error instead
                // of passing it to the caller.
                String message = String.format(Locale.US, format, args);
                LogDispatcher.dispatch(priority, message, t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
