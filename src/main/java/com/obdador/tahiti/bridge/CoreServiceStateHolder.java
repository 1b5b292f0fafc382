/*
 * Process-wide singleton that keeps one LiveData of core service state, fed by a binder callback.
 * Construction registers a connection listener with ServiceManager and then subscribes right away.
 * Each time the listener fires, the same callback object is added to the newly connected service,
 * so observers keep getting updates after reconnects.
 */
package com.obdador.tahiti.bridge;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obdador.tahiti.bean.CoreServiceState;
import com.obdador.tahiti.coreservice.ServiceManager;
import com.obdador.tahiti.coreservice.StateCallback;

public class CoreServiceStateHolder {

    private static CoreServiceStateHolder instance;

    MutableLiveData<CoreServiceState> stateLiveData = new MutableLiveData<>();
    private ServiceManager serviceManager;
    /**
     * Fires on connection changes; subscribing again here is what keeps updates flowing after the
     * service comes back.
     */
    private ServiceManager.ChangeListener connectionListener = () -> registerStateCallback();
    private StateCallback stateCallback = new CoreServiceStateCallback(this);

    private CoreServiceStateHolder(@NonNull Context context) {
        serviceManager = ServiceManager.getInstance(context);
        serviceManager.addListener(connectionListener);
        // Subscribes immediately instead of waiting for the first change event.
        registerStateCallback();
    }

    private void registerStateCallback() {
        serviceManager.connect(service -> {
            // A null service means no connection, so nothing is registered; the next listener call
            // tries again.
            if (service == null) {
                return;
            }
            try {
                service.addStateCallback(stateCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    public static synchronized CoreServiceStateHolder getInstance(@NonNull Context context) {
        if (instance == null) {
            // Only the application context is kept, so passing an Activity does not tie it to this
            // long-lived singleton.
            instance = new CoreServiceStateHolder(context.getApplicationContext());
        }

        return instance;
    }

    public LiveData<CoreServiceState> getStateLiveData() {
        return stateLiveData;
    }
}
