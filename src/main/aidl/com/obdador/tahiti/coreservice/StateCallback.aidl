package com.obdador.tahiti.coreservice;

interface StateCallback {
    void onStateChanged(int state, int errorCode, int progress);
}
