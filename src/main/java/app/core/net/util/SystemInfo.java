/*
 * Returns the Android release string, the build display id and the device model from
 * android.os.Build.
 */
package app.core.net.util;

import android.os.Build;

/**
 * The system fields of a statistics event.
 */
public class SystemInfo {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRom() {
        return Build.DISPLAY;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
