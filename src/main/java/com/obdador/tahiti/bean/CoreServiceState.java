/*
 * An immutable snapshot of the core service's state, built once per report and passed on
 * unchanged.
 */
package com.obdador.tahiti.bean;

/**
 * State 1..6 (consent needed, testing, connecting, connected, disconnecting, disconnected), the
 * error code it came with and the testing progress 0..100.
 */
public class CoreServiceState {
    /**
     * Codes 4 and 6 also drive StateBroadcaster's connected-time tracking.
     */
    private final int state;
    private final int errorCode;
    private final int progress;

    public CoreServiceState(int state, int errorCode, int progress) {
        this.state = state;
        this.errorCode = errorCode;
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getProgress() {
        return progress;
    }
}
