/*
 * Tells whether the device screen is currently interactive.
 */
package com.bribetra.sdk.util;

import android.content.Context;
import android.os.PowerManager;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * True while the screen is on and the device takes input.
     */
    public static boolean isInteractive(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The context must be non-null; the power service is looked up on every call.
        return pm.isInteractive();
    }
}
