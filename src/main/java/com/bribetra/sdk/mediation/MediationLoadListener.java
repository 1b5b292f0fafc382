package com.bribetra.sdk.mediation;

/**
 * Listener of a handler's load progress.
 */
public interface MediationLoadListener {
}
