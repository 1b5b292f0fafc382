/*
 * A plain mutable holder of four traffic counters, filled either through the four-argument
 * constructor or through the setters.
 */
package com.obdador.tahiti.bean;

/**
 * Traffic totals (bytes) and rates (bytes per second); getTx/getRx are the rates.
 */
public class ConnectionInfo {
    private long txTotal;
    private long rxTotal;
    private long txRate;
    private long rxRate;

    /**
     * Leaves all four values at 0 until the setters run.
     */
    public ConnectionInfo() {
    }

    public ConnectionInfo(long txTotal, long rxTotal, long txRate, long rxRate) {
        this.txTotal = txTotal;
        this.rxTotal = rxTotal;
        this.txRate = txRate;
        this.rxRate = rxRate;
    }

    public long getTxTotal() {
        return txTotal;
    }

    public void setTxTotal(long txTotal) {
        this.txTotal = txTotal;
    }

    public long getRxTotal() {
        return rxTotal;
    }

    public void setRxTotal(long rxTotal) {
        this.rxTotal = rxTotal;
    }

    public long getTxRate() {
        return txRate;
    }

    public void setTxRate(long txRate) {
        this.txRate = txRate;
    }

    public long getRxRate() {
        return rxRate;
    }

    public void setRxRate(long rxRate) {
        this.rxRate = rxRate;
    }

    /**
     * Same value as getTxRate; these shorter getters give no access to the totals.
     */
    public long getTx() {
        return txRate;
    }

    public long getRx() {
        return rxRate;
    }
}
