package httpdns.logging;

/**
 * The one appender LogDispatcher registers: output goes to android.util.Log under the tag
 * "HTTPDNS" (LogDispatcher writes it; the appender itself holds no state).
 */
public final class AndroidLogAppender {
}
