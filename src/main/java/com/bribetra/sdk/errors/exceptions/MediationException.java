/*
 * Raised by a handler's load or prepareView; callers log it or treat it as a failed load.
 */
package com.bribetra.sdk.errors.exceptions;

/**
 * A network handler failed to do what mediation asked.
 */
public class MediationException extends Exception {

    public MediationException(String message) {
        super(message);
    }
}
