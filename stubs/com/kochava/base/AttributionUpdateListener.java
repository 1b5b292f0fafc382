package com.kochava.base;

/**
 * Stand-in for the Kochava tracker SDK (attribution service, not served here): the listener that
 * receives the attribution result as JSON text.
 */
public interface AttributionUpdateListener {
    void onAttributionUpdated(String attribution);
}
