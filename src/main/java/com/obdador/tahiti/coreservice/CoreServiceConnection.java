/*
 * Connects Android binding callbacks to a ServiceManager. On connect it wraps the binder as a
 * CoreServiceInterface proxy, stores it in the manager's service field and calls notifyPending. On
 * disconnect it clears that field and calls notifyListeners.
 */
package com.obdador.tahiti.coreservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.util.Logger;

class CoreServiceConnection implements ServiceConnection {
    final ServiceManager serviceManager;

    CoreServiceConnection(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.logInfo("ServiceManager", "on service connected");
        serviceManager.service = CoreServiceInterface.Stub.asInterface(iBinder);
        serviceManager.notifyPending();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.logInfo("ServiceManager", "on service disconnected");
        serviceManager.service = null;
        serviceManager.notifyListeners();
    }
}
