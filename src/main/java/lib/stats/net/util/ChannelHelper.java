/*
 * Reads the integer channel from the app's manifest meta-data, falling back to 0.
 */
package lib.stats.net.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's distribution channel number, from the application's meta-data "channel" (0 if absent).
 */
public class ChannelHelper {

    public static int getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares none. Bundle.getInt also returns 0
            // when the key is missing or its value is not an int.
            return info.metaData == null ? 0 : info.metaData.getInt("channel", 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package; this branch only handles the checked
            // exception.
            return 0;
        }
    }
}
