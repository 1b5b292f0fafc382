/*
 * Builds one CoreServiceInterface.Stub per service and routes each remote call to the matching
 * CoreService method: the current-server lookup and the adding and removing of state and traffic
 * callbacks. Remote calls reach these methods on binder threads, not the main thread.
 */
package com.obdador.tahiti.coreservice.component;

import android.os.IBinder;

import com.obdador.tahiti.bean.VPNServer;
import com.obdador.tahiti.coreservice.ConnectedCallback;
import com.obdador.tahiti.coreservice.CoreService;
import com.obdador.tahiti.coreservice.CoreServiceInterface;
import com.obdador.tahiti.coreservice.StateCallback;

/**
 * The binder handed out for the core-service action; each call goes to the service.
 */
public class StubHolder {
    private final CoreServiceInterface.Stub stub;

    public StubHolder(CoreService service) {
        stub = new CoreServiceInterface.Stub() {
            @Override
            public VPNServer getServer() {
                return service.getCurrentServer();
            }

            @Override
            public void addStateCallback(StateCallback callback) {
                service.addStateListener(callback);
            }

            @Override
            public void removeStateCallback(StateCallback callback) {
                service.removeStateListener(callback);
            }

            @Override
            public void addConnectedCallback(ConnectedCallback callback) {
                service.addTrafficListener(callback);
            }

            @Override
            public void removeConnectedCallback(ConnectedCallback callback) {
                service.removeTrafficListener(callback);
            }
        };
    }

    /**
     * Returns the same stub object on every call, so all bound clients talk to one binder.
     */
    public IBinder getStub() {
        return stub;
    }
}
