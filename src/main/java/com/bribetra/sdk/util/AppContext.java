/*
 * Static holder for the application Context, readable from any thread.
 */
package com.bribetra.sdk.util;

import android.content.Context;

/**
 * The application context, kept when the SDK starts its first load.
 */
public final class AppContext {

    /**
     * Volatile so a value set on one thread is seen by others; get returns null until set is
     * called.
     */
    private static volatile Context context;

    private AppContext() {
    }

    public static void set(Context context) {
        // Stores the application context rather than the one passed in, so an Activity is not kept
        // alive by this static field.
        AppContext.context = context.getApplicationContext();
    }

    public static Context get() {
        return AppContext.context;
    }
}
