/*
 * updateState replaces the stored snapshot, adjusts the connected timestamp, notifies every remote
 * callback and then pushes the same snapshot to the view model. All of this runs under one lock,
 * so reports go out in the order they were made. Remote clients get the three raw ints; the view
 * model gets the CoreServiceState object.
 */
package com.obdador.tahiti.coreservice.component;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.obdador.tahiti.bean.CoreServiceState;
import com.obdador.tahiti.constants.StatusCodes;
import com.obdador.tahiti.coreservice.CoreService;
import com.obdador.tahiti.coreservice.StateCallback;

/**
 * Holds the service state (disconnected, 6, until the first report) and hands every change to the
 * bound state callbacks and to the service's view model. Also times the connected period.
 */
public class StateBroadcaster {
    private final CoreService service;
    private final RemoteCallbackList<StateCallback> callbacks = new RemoteCallbackList<>();
    private volatile CoreServiceState state = new CoreServiceState(6, StatusCodes.NONE, 0);
    private volatile long connectedAt = 0;

    public StateBroadcaster(CoreService service) {
        this.service = service;
    }

    public synchronized void updateState(int state, int errorCode, int progress) {
        this.state = new CoreServiceState(state, errorCode, progress);
        // Entering connected (4) restarts the clock and disconnected (6) stops it; other states
        // leave it running, so uptime keeps counting through disconnecting.
        if (state == 4) {
            connectedAt = SystemClock.elapsedRealtime();
        } else if (state == 6) {
            connectedAt = 0;
        }
        int count = callbacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                callbacks.getBroadcastItem(i).onStateChanged(state, errorCode, progress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
        service.getViewModel().setState(this.state);
    }

    public CoreServiceState getState() {
        return state;
    }

    public void addCallback(StateCallback callback) {
        callbacks.register(callback);
    }

    public void removeCallback(StateCallback callback) {
        callbacks.unregister(callback);
    }

    /** Milliseconds since the state became connected, 0 when it has not. */
    public long getUptime() {
        long since = connectedAt;
        // For example, connected at elapsed 10000 ms and read at 25000 ms gives 15000;
        // elapsedRealtime is not affected by wall-clock changes.
        return since == 0 ? 0 : SystemClock.elapsedRealtime() - since;
    }
}
