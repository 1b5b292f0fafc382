/*
 * Holds two pool water marks derived from one size; the no-argument form uses 3, giving a high
 * mark of 3 and a low mark of Integer.MAX_VALUE - 3.
 */
package com.bribetra.sdk.nativead.pool;

public class DefaultPoolConfig implements PoolConfig {

    private int poolHighWaterMark = 0;
    private int poolLowWaterMark = 0;

    /**
     * constructeur
     */
    public DefaultPoolConfig() {
        this(3);
    }

    /**
     * constructeur
     *
     * @param size la taille du pool
     */
    public DefaultPoolConfig(int size) {
        this.poolHighWaterMark = size;
        this.poolLowWaterMark = Integer.MAX_VALUE - size;
    }

}
