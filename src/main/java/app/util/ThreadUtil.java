package app.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class ThreadUtil {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMain(@NonNull Runnable runnable) {
        // On the main thread the runnable runs at once, before this returns. Elsewhere it is
        // queued.
        if (isMainThread()) {
            runnable.run();
            return;
        }
        getMainHandler().post(runnable);
    }

    private static synchronized Handler getMainHandler() {
        return mainHandler;
    }

    public static void runDelayed(@NonNull Runnable runnable, long time) {
        // Always queued, even from the main thread. The time is in milliseconds.
        getMainHandler().postDelayed(runnable, time);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
