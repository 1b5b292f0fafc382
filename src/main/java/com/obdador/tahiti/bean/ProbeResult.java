/*
 * A mutable record that the probing code fills in step by step; success is derived from the byte
 * count rather than stored.
 */
package com.obdador.tahiti.bean;

/**
 * Outcome of one server probe: a probe succeeded when the server answered with any bytes.
 */
public class ProbeResult {
    private VPNServer server;
    private long latency;
    private long receivedBytes;

    public VPNServer getServer() {
        return server;
    }

    public void setServer(VPNServer server) {
        this.server = server;
    }

    public void setLatency(long latency) {
        this.latency = latency;
    }

    public long getReceivedBytes() {
        return receivedBytes;
    }

    public void setReceivedBytes(long receivedBytes) {
        this.receivedBytes = receivedBytes;
    }

    /**
     * Zero and negative byte counts both count as failure; latency plays no part.
     */
    public boolean isSuccess() {
        return receivedBytes > 0;
    }
}
