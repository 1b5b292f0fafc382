/*
 * Checked exception that carries only a message.
 */
package com.bribetra.sdk.vastmodel.error;

/**
 * A VAST document or media that cannot be used.
 */
public class VastException extends Exception {

    public VastException(String message) {
        super(message);
    }
}
