/*
 * Declared by MediationNetworkConfig's constructor for JSON it cannot use.
 */
package com.bribetra.sdk.errors.exceptions;

/**
 * A network configuration that cannot be used.
 */
public class InvalidNetworkConfigException extends Exception {

    public InvalidNetworkConfigException(String message) {
        super(message);
    }
}
