/*
 * Sends caught errors to Logger.error, tagged with a location, an ad type and an optional network
 * name.
 */
package com.bribetra.sdk.util;

import com.bribetra.sdk.model.mediation.AdType;

/**
 * Reports an error caught in the SDK, with where it happened, the ad type and the network, to the
 * SDK's log (the SDK has no error collection server).
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(String where, AdType adType, Throwable t) {
        // Passes a null network name, which is logged as "null".
        ErrorReporter.report(where, adType, null, t);
    }

    public static void report(String where, String networkName, AdType adType, Throwable t) {
        // Same as the four-argument form, with the network and ad type arguments in the other
        // order.
        ErrorReporter.report(where, adType, networkName, t);
    }

    public static void report(String where, AdType adType, String networkName, Throwable t) {
        // The Throwable is the last argument, so Logger takes it as the stack trace and formats
        // only the first three.
        Logger.error("Error report: %s [%s, network %s]", where, adType, networkName, t);
    }
}
