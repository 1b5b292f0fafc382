/*
 * Keeps one binding to the core service per process and lets any number of callers wait for it
 * through connect. The first connect with no service starts bindService and queues its callback.
 * If bindService fails at once, the queued callbacks get null and bound stays false, so the next
 * connect tries again. The service field, notifyPending and notifyListeners are package-private
 * and can be reached from code in this package, such as the connection object created in connect.
 */
package com.obdador.tahiti.coreservice;

import android.content.Context;
import android.content.Intent;

import com.obdador.tahiti.constants.ServiceActions;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the core service (once, kept for the process) and hands its interface to callers on the
 * main thread. A caller that comes before the binding is up waits for it; listeners hear when the
 * binding is lost, so they can register again for the next one.
 */
public class ServiceManager {
    public interface ChangeListener {
        void onChanged();
    }

    public interface ConnectCallback {
        /** service is null when the core service cannot be bound. */
        void onConnected(CoreServiceInterface service);
    }

    private static ServiceManager instance;
    private final Context context;
    private final List<ChangeListener> listeners = new ArrayList<>();
    private final List<ConnectCallback> pending = new ArrayList<>();
    private boolean bound = false;
    /**
     * volatile so a value written on another thread is seen by later connect calls; null while no
     * binding is up.
     */
    volatile CoreServiceInterface service = null;

    private ServiceManager(Context context) {
        this.context = context;
    }

    public static synchronized ServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceManager(context.getApplicationContext());
        }
        return instance;
    }

    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void connect(ConnectCallback callback) {
        if (service != null) {
            callback.onConnected(service);
            return;
        }
        pending.add(callback);
        if (!bound) {
            Intent intent = new Intent(ServiceActions.BIND_CORE_SERVICE).setPackage(context.getPackageName());
            // Records that a bind was requested, so repeated connect calls while waiting only
            // queue their callbacks instead of binding again.
            bound = context.bindService(intent, new CoreServiceConnection(this), Context.BIND_AUTO_CREATE);
            if (!bound) {
                notifyPending();
            }
        }
    }

    void notifyPending() {
        // Copies and clears first, so a callback that calls connect again is queued for a later
        // round instead of changing the list being walked.
        List<ConnectCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (ConnectCallback callback : callbacks) {
            callback.onConnected(service);
        }
    }

    void notifyListeners() {
        // Walks a copy so a listener may add another listener during onChanged.
        for (ChangeListener listener : new ArrayList<>(listeners)) {
            listener.onChanged();
        }
    }
}
