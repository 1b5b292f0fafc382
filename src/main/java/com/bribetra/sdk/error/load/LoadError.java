/*
 * An immutable holder of a failure reason.
 */
package com.bribetra.sdk.error.load;

/**
 * Why a load failed.
 */
public final class LoadError {

    public final String reason;

    public LoadError(String reason) {
        this.reason = reason;
    }
}
