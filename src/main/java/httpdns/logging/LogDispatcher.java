/*
 * Prints each message to logcat under "HTTPDNS", once per list entry, with the throwable's stack
 * trace appended when one is given. Only priorities VERBOSE through ERROR are printed. Messages
 * longer than 4000 characters are split into several lines.
 */
package httpdns.logging;

import android.util.Log;

import helpers.ComposeHelpers;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class LogDispatcher {
    public static final ArrayList<AndroidLogAppender> appenders = new ArrayList<>();

    static {
        appenders.add(new AndroidLogAppender());
    }

    public static void dispatch(int priority, String message, Throwable t) {
        Iterator<AndroidLogAppender> it = appenders.iterator();
        while (it.hasNext()) {
            it.next();
            // ASSERT (7) and any other value print nothing.
            if (priority == 2 || priority == 3 || priority == 4 || priority == 5 || priority == 6) {
                String str = message;
                if (t != null) {
                    str = ComposeHelpers.startBuilder(message, "\n").append(Log.getStackTraceString(t)).toString();
                }
                String str2 = "HTTPDNS";
                if (4000 >= str.length()) {
                    Log.println(priority, str2, str);
                } else {
                    // Long messages are split at line breaks and at most 4000 characters per chunk.
                    int length = str.length();
                    int i = 0;
                    while (i < length) {
                        // 10 is the newline character. Each line is printed on its own, in chunks.
                        int indexOf = str.indexOf(10, i);
                        if (-1 == indexOf) {
                            indexOf = length;
                        }
                        while (true) {
                            // A 9000-character line with no newline prints 0–4000, 4000–8000 and
                            // 8000–9000, then i becomes 9001 and the loop ends.
                            int min = Math.min(indexOf, i + 4000);
                            Log.println(priority, str2, str.substring(i, min));
                            if (min < indexOf) {
                                i = min;
                            } else {
                                // Adding one skips the newline itself. Consecutive newlines print
                                // empty lines.
                                i = min + 1;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
