// Stand-in for the MoPub SDK (com.mopub.common.logging.MoPubLog): the SDK's log, written to android.util.Log.
package com.mopub.common.logging;

import android.util.Log;

public class MoPubLog {

    public enum LogLevel {
        DEBUG
    }

    private static LogLevel logLevel;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void i(String message) {
        if (logLevel == LogLevel.DEBUG) {
            Log.d("MoPub", message);
        } else {
            Log.i("MoPub", message);
        }
    }
}
