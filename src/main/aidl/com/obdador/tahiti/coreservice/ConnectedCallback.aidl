package com.obdador.tahiti.coreservice;

interface ConnectedCallback {
    void onTrafficUpdate(long txTotal, long rxTotal, long txRate, long rxRate);
}
