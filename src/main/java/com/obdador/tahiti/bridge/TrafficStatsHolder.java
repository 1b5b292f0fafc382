/*
 * Process-wide singleton that exposes live traffic statistics from the core service. Construction
 * adds a connection listener to ServiceManager and subscribes at once. Every later connection
 * change adds the same callback to the freshly connected service, so the stream keeps going after
 * reconnects. Observers read the LiveData, which the callback fills.
 */
package com.obdador.tahiti.bridge;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obdador.tahiti.bean.ConnectionInfo;
import com.obdador.tahiti.coreservice.ConnectedCallback;
import com.obdador.tahiti.coreservice.ServiceManager;

public class TrafficStatsHolder {

    private static TrafficStatsHolder instance;

    MutableLiveData<ConnectionInfo> trafficLiveData = new MutableLiveData<>();
    private ServiceManager serviceManager;
    /**
     * Called by ServiceManager on connection changes, so the subscription is renewed for each new
     * service instance.
     */
    private ServiceManager.ChangeListener connectionListener = () -> registerTrafficCallback();

    private ConnectedCallback trafficCallback = new TrafficStatsCallback(this);

    private TrafficStatsHolder(@NonNull Context context) {
        // The application context is used, so the manager never holds an Activity.
        serviceManager = ServiceManager.getInstance(context.getApplicationContext());
        serviceManager.addListener(connectionListener);
        registerTrafficCallback();
    }

    private void registerTrafficCallback() {
        serviceManager.connect(service -> {
            // Without a connected service there is nothing to register with; a later connection
            // event retries.
            if (service == null) {
                return;
            }
            try {
                service.addConnectedCallback(trafficCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    public static synchronized TrafficStatsHolder getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new TrafficStatsHolder(context.getApplicationContext());
        }

        return instance;
    }

    public LiveData<ConnectionInfo> getTrafficLiveData() {
        return trafficLiveData;
    }
}
