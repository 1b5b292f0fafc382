/*
 * Raised by a handler's registerBrowserActivity when the manifest lacks an entry.
 */
package com.bribetra.sdk.errors.exceptions;

/**
 * The app's manifest lacks an entry that a network needs.
 */
public class MissingManifestEntryException extends Exception {

    public MissingManifestEntryException(String message) {
        super(message);
    }
}
