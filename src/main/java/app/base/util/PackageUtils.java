/*
 * Looks up a package's version code through the package manager, and turns the not-found exception
 * into a 0 result.
 */
package app.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * The installed package's version code, or 0 when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
