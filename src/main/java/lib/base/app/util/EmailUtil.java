/*
 * Builds a mailto SENDTO intent with a subject and starts it through ActivityLauncher.
 */
package lib.base.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.ActivityLauncher;

public class EmailUtil {

    /**
     * Opens a mail app with a new message to the address and the subject. False when no activity
     * takes the intent.
     */
    public static boolean sendEmail(Context context, String toAddress, String subject) {
        // SENDTO with a mailto URI limits the choice to apps that handle mail. Uri.parse takes the
        // address as given, without escaping it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + toAddress));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // NEW_TASK is needed when the context passed in is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return ActivityLauncher.startActivitySafely(context, intent);
    }
}
