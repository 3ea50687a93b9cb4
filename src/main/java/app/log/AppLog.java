/*
 * Static helpers that format a message, optionally append a stack trace, and write it to the
 * Android log under ImageLoader.TAG. Every write is gated on logEnabled, which starts true, and
 * debug output also on debugEnabled, which starts false; both are volatile so changes are seen
 * across threads.
 */
package app.log;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class AppLog {
    private static volatile boolean logEnabled = true;

    private static volatile boolean debugEnabled;



    /**
     * Formatting runs only when args are given, so a message containing a literal percent sign and
     * no args passes through unchanged. With a throwable and no message, the exception's own
     * message is used, then the stack trace follows on a new line.
     */
    private static void log(int priority, Throwable ex, String message, Object... args) {
        if (logEnabled) {
            if (args.length > 0) {
                message = String.format(message, args);
            }

            if (ex != null) {
                if (message == null) {
                    message = ex.getMessage();
                }
                message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(ex));
            }

            Log.println(priority, ImageLoader.TAG, message);
        }
    }

    public static void debug(String message, Object... args) {
        if (debugEnabled) {
            log(Log.DEBUG, null, message, args);
        }
    }

    public static void error(Throwable ex) {
        log(Log.ERROR, ex, null);
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        AppLog.debugEnabled = debugEnabled;
    }

    public static void info(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }


    public static void warn(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }
}
