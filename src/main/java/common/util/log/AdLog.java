/*
 * Routes the many aliases into three Logger levels. d, debug and verbose go to verbose; i, info,
 * log and event go to info; e, error, warn and exception go to error.
 */
package common.util.log;

import app.util.Logger;

/**
 * The ad code's log: the parts of a message joined by spaces, written through {@link Logger}, so
 * nothing is written unless debug is on.
 */
public class AdLog {
    private static final String TAG = "AdLog";

    public static boolean isDebug() {
        return Logger.isDebug();
    }

    public static void d(Object... parts) {
        Logger.logVerbose(TAG, join(parts));
    }

    public static void debug(Object... parts) {
        // The array is passed on as it is, so the parts stay separate instead of being wrapped in
        // a new one-element array.
        d(parts);
    }

    public static void verbose(Object... parts) {
        d(parts);
    }

    public static void i(Object... parts) {
        Logger.logInfo(TAG, join(parts));
    }

    public static void info(Object... parts) {
        i(parts);
    }

    public static void log(Object... parts) {
        i(parts);
    }

    public static void event(Object... parts) {
        i(parts);
    }

    public static void e(Object... parts) {
        Logger.logError(TAG, join(parts));
    }

    public static void error(Object... parts) {
        e(parts);
    }

    public static void warn(Object... parts) {
        e(parts);
    }

    public static void exception(Object... parts) {
        e(parts);
    }

    /**
     * StringBuilder.append renders each part as text, and null becomes "null". For example, d("a",
     * 1, null) logs "a 1 null".
     */
    private static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // The space depends on the text built so far, not on the index, so no space follows
            // leading parts that render as nothing.
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
