package app.util;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

    /**
     * Volatile so that a setDebug call on one thread is seen by loggers on other threads.
     */
    private static volatile boolean debugEnabled = false;

    public static void setDebug(boolean debug) {
        Logger.debugEnabled = debug;
    }

    public static boolean isDebug() {
        return Logger.debugEnabled;
    }

    public static void logInfo(String tag, String message) {
        // An empty tag or message is dropped, and nothing is written unless debug is enabled.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message)) {
            return;
        }
        if (Logger.debugEnabled) {
            Log.i(tag, message);
        }
    }

    public static void logVerbose(String tag, String message) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message)) {
            return;
        }
        if (Logger.debugEnabled) {
            Log.v(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message)) {
            return;
        }
        if (Logger.debugEnabled) {
            Log.e(tag, message);
        }
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable tr) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message)) {
            return;
        }
        if (Logger.debugEnabled) {
            Log.e(tag, message, tr);
        }
    }
}
