/*
 * Sends a view intent for a package's store page through ActivityLauncher.
 */
package lib.base.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.ActivityLauncher;

public class AppStore {

    /**
     * Opens the app store's page of the package. False when no activity takes the intent.
     */
    public static boolean openAppStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return ActivityLauncher.startActivitySafely(context, intent);
    }
}
