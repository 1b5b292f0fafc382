/*
 * Observes the service's traffic LiveData with the service as lifecycle owner, so observation
 * stops when the service is destroyed, and forwards each update to every registered remote
 * callback.
 */
package com.obdador.tahiti.coreservice.component;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.obdador.tahiti.bean.ConnectionInfo;
import com.obdador.tahiti.coreservice.ConnectedCallback;
import com.obdador.tahiti.coreservice.CoreService;

/**
 * Hands each traffic update of the service's view model to the bound traffic callbacks.
 */
public class ConnectionBroadcaster {
    private final RemoteCallbackList<ConnectedCallback> callbacks = new RemoteCallbackList<>();

    public ConnectionBroadcaster(CoreService service) {
        service.getViewModel().getTrafficLiveData().observe(service, this::broadcast);
    }

    private synchronized void broadcast(ConnectionInfo info) {
        // beginBroadcast and finishBroadcast must pair up; synchronized stops two updates from
        // nesting broadcasts, which RemoteCallbackList does not allow.
        int count = callbacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                callbacks.getBroadcastItem(i).onTrafficUpdate(info.getTxTotal(), info.getRxTotal(), info.getTxRate(), info.getRxRate());
            } catch (RemoteException e) {
                // A dead or failing client is skipped so the rest still get the update.
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

    public void addCallback(ConnectedCallback callback) {
        callbacks.register(callback);
    }

    public void removeCallback(ConnectedCallback callback) {
        callbacks.unregister(callback);
    }
}
