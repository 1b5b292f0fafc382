/*
 * Posts one timeout task to the main-thread Handler, which flags the timeout and calls the
 * callback. isTimedOut lets callers check the flag afterwards.
 */
package base.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Calls back once when a load has taken too long, on the main thread, where the ad networks also
 * call back; cancel() stops it.
 */
public class TimeoutTimer {

    public abstract static class Callback {
        public abstract void onTimeout();
    }

    /**
     * Bound to the main looper, so the callback runs on the main thread whichever thread calls
     * start.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because it is written on the main thread and may be read from the loading thread.
     */
    private volatile boolean mTimedOut;
    private Runnable mTask;

    /**
     * token marks the posted run (null for none).
     */
    public void start(long timeoutMillis, final Callback callback, Object token) {
        mTask = new Runnable() {
            @Override
            public void run() {
                mTimedOut = true;
                callback.onTimeout();
            }
        };
        // Scheduled in uptime, which does not advance in deep sleep. For example, timeoutMillis
        // 5000 fires at the current uptime plus 5000 ms.
        mHandler.postAtTime(mTask, token, SystemClock.uptimeMillis() + timeoutMillis);
    }

    public void cancel() {
        if (mTask != null) {
            // Removes only the last task posted by start.
            mHandler.removeCallbacks(mTask);
        }
    }

    public boolean isTimedOut() {
        return mTimedOut;
    }
}
