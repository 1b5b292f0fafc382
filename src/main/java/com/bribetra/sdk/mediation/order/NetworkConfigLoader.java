package com.bribetra.sdk.mediation.order;

/**
 * Loads the network configurations of a waterfall.
 */
public interface NetworkConfigLoader {
}
