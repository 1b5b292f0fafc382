package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

public class ToastUtil {

    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // A null context or empty message is ignored. The application context avoids holding an
        // activity, and runOnMain keeps show() on the main looper.
        postToast(context.getApplicationContext(), message, Toast.LENGTH_LONG);
    }

    private static void postToast(@NonNull Context context, @NonNull String message, final int duration) {
        ThreadUtil.runOnMain(() -> Toast.makeText(context, message, duration).show());
    }
}
