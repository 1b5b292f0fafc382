/*
 * Wraps Context.startActivity so that a failed start returns false instead of throwing.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {

    /**
     * Starts the activity, logging instead of throwing when no activity can take the intent.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logger.logErrorWithThrowable("ActivityLauncher", "startActivity failed", e);
            return false;
        }
    }
}
