package com.obdador.tahiti.coreservice;

import com.obdador.tahiti.bean.VPNServer;
import com.obdador.tahiti.coreservice.StateCallback;
import com.obdador.tahiti.coreservice.ConnectedCallback;

interface CoreServiceInterface {
    VPNServer getServer();

    void addStateCallback(StateCallback callback);

    void removeStateCallback(StateCallback callback);

    void addConnectedCallback(ConnectedCallback callback);

    void removeConnectedCallback(ConnectedCallback callback);
}
