/*
 * Gives a network adapter's name, used when reporting errors and events.
 */
package com.bribetra.sdk.mediation;

/**
 * The SDK's adapter of one ad network.
 */
public interface MediationAdapter {

    String getNetworkName();
}
