package com.bribetra.sdk.util;

import android.util.Log;

import com.bribetra.sdk.model.mediation.AdType;

/**
 * Reports an error caught in the SDK with where it happened, the ad type and the network.
 */
public final class ErrorReporter {

    private static final String TAG = "BribeTra.Error";

    private ErrorReporter() {
    }

    public static void report(String where, AdType adType, Throwable t) {
        ErrorReporter.report(where, adType, (String) null, t);
    }

    public static void report(String where, String networkName, AdType adType, Throwable t) {
        ErrorReporter.report(where, adType, networkName, t);
    }

    public static void report(String where, AdType adType, String networkName, Throwable t) {
        Log.e(ErrorReporter.TAG, where + " [" + adType + (networkName == null ? "" : ", " + networkName) + "]", t);
    }
}
