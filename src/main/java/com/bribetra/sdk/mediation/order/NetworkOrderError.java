/*
 * Value object that carries the text reason one adapter reported when it failed.
 */
package com.bribetra.sdk.mediation.order;

/**
 * Why one adapter of a waterfall failed.
 */
public final class NetworkOrderError {

    /**
     * Free text, for example a network's error code as a string.
     */
    public final String reason;

    public NetworkOrderError(String reason) {
        this.reason = reason;
    }
}
