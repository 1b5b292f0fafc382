/*
 * Hands out a single port value that only grows, starting at 1080.
 */
package com.obdador.tahiti.coreservice.component;

/**
 * The local SOCKS port the helpers use (the DNS helper listens 53 above it). It moves on by one
 * after a helper exits, so the next start does not reuse a port that may still be held.
 */
public class PortSelector {
    private volatile int port = 1080;

    public int getPort() {
        return port;
    }

    /**
     * synchronized because port++ is a read-modify-write that volatile alone does not make atomic.
     */
    public synchronized void increment() {
        port++;
    }
}
