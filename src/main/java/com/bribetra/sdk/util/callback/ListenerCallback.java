/*
 * Single-method callback that CallbackDispatcher runs on the main thread for a non-null listener.
 */
package com.bribetra.sdk.util.callback;

/**
 * One call on one listener, see CallbackDispatcher.
 */
public interface ListenerCallback {

    void invoke(Object listener);
}
