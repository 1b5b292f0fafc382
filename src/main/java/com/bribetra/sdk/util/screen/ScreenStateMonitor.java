/*
 * Watches for screen on and off broadcasts. start registers a receiver once, stop unregisters it,
 * and a later start registers a new one. Both are synchronized so they cannot interleave. Each
 * broadcast reads the public listener field at that moment, so the listener can be set or replaced
 * while the monitor runs.
 */
package com.bribetra.sdk.util.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.bribetra.sdk.model.mediation.AdType;

/**
 * Tells its listener when the screen goes on or off, between start() and stop(). The broadcasts
 * arrive on the given handler's thread, or on the main thread when it is null.
 */
public final class ScreenStateMonitor {

    /**
     * Callback type of the listener field; it receives true for screen on and false for screen
     * off.
     */
    public interface OnScreenStateChangedListener {
        void onScreenStateChanged(boolean screenOn);
    }

    public OnScreenStateChangedListener listener;

    private final Context context;
    private final AdType adType;
    private final Handler handler;
    private BroadcastReceiver receiver;

    public ScreenStateMonitor(Context context, AdType adType, Handler handler) {
        this.context = context;
        this.adType = adType;
        this.handler = handler;
    }

    public synchronized void start() {
        // A second start while running does nothing, so the same receiver is never registered
        // twice.
        if (this.receiver != null) {
            return;
        }
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Read once into a local so that the null check and the call see the same
                // listener.
                OnScreenStateChangedListener l = ScreenStateMonitor.this.listener;
                if (l != null) {
                    // True only for ACTION_SCREEN_ON; any other action, in practice
                    // ACTION_SCREEN_OFF, reports false.
                    l.onScreenStateChanged(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // No permission is required of the sender. The handler argument decides which thread
        // onReceive runs on.
        this.context.registerReceiver(this.receiver, filter, null, this.handler);
    }

    public synchronized void stop() {
        // Does nothing when not started, so stop may be called more than once.
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }
}
