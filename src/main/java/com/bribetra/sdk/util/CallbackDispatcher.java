/*
 * Runs listener callbacks on the main thread. It runs them inline when already there and otherwise
 * posts them through a Handler on the main Looper. post always defers, even from the main thread.
 * Exceptions from callbacks and tasks are caught and logged under the given tag, never rethrown.
 */
package com.bribetra.sdk.util;

import android.os.Handler;
import android.os.Looper;

import com.bribetra.sdk.util.callback.ListenerCallback;

/**
 * Delivers callbacks on the main thread: at once when called there, else posted to it. A null
 * listener gets nothing. A failing callback is logged under its tag and does not reach the caller.
 */
public final class CallbackDispatcher {

    private CallbackDispatcher() {
    }

    /**
     * Uses a fixed tag, so failures from this overload all log under the same name.
     */
    public static void dispatch(Object listener, ListenerCallback callback) {
        CallbackDispatcher.dispatch("CallbackDispatcher.dispatch", listener, callback);
    }

    public static void dispatch(final String tag, final Object listener, final ListenerCallback callback) {
        if (listener == null) {
            // A null listener is skipped before anything is posted, so no task is queued for it.
            return;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    callback.invoke(listener);
                } catch (Throwable t) {
                    Logger.error(tag, t);
                }
            }
        };
        // Main-thread callers get the callback synchronously, before dispatch returns. Other
        // callers return at once and the callback runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            CallbackDispatcher.main().post(call);
        }
    }

    /**
     * Always runs the task later on the main thread.
     */
    public static void post(final String tag, final Runnable task) {
        CallbackDispatcher.main().post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    Logger.error(tag, t);
                }
            }
        });
    }

    private static Handler main() {
        // Builds a new Handler on each call. Every one is bound to the main Looper, so all posts
        // land on the same queue.
        return new Handler(Looper.getMainLooper());
    }
}
