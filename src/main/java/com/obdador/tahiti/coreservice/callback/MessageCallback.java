/*
 * Lets a component report an ending status code together with a message text.
 */
package com.obdador.tahiti.coreservice.callback;

/**
 * Told of a status code that ends the session (CoreService stops with it).
 */
public interface MessageCallback {
    void onMessage(int status, String message);
}
