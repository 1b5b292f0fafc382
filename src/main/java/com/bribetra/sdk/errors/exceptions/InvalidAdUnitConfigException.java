/*
 * Raised by a handler's setConfig when the ad unit JSON cannot be used.
 */
package com.bribetra.sdk.errors.exceptions;

/**
 * An ad unit configuration that a network cannot use.
 */
public class InvalidAdUnitConfigException extends Exception {

    public InvalidAdUnitConfigException(String message) {
        super(message);
    }
}
