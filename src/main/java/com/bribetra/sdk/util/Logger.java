/*
 * Writes error and warning lines to Android's log under one fixed tag.
 */
package com.bribetra.sdk.util;

import android.util.Log;

/**
 * The SDK's log. error takes a message, or a format with its arguments; a Throwable as the last
 * argument is logged with its stack trace.
 */
public final class Logger {

    private static final String TAG = "BribeTra";

    private Logger() {
    }

    public static void error(String message, Object... args) {
        Throwable t = null;
        int count = args.length;
        // For example, error("load %s failed", "x", ex) logs "load x failed" with ex's stack
        // trace.
        if (count > 0 && args[count - 1] instanceof Throwable) {
            t = (Throwable) args[count - 1];
            count--;
        }
        String text = message;
        // With no arguments left, the message is logged as-is and never passed to String.format. A
        // literal % is then safe.
        if (count > 0) {
            Object[] formatArgs = new Object[count];
            System.arraycopy(args, 0, formatArgs, 0, count);
            text = String.format(message, formatArgs);
        }
        Log.e(Logger.TAG, text, t);
    }

    public static void warn(String message) {
        Log.w(Logger.TAG, message);
    }
}
