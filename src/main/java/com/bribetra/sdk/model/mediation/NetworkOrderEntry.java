/*
 * Pairs a registry id with the network object that performs loads for it.
 */
package com.bribetra.sdk.model.mediation;

import com.bribetra.sdk.mediation.nativead.NativeAdNetwork;

/**
 * One network of a waterfall: its id in the adapter registry and the network that loads for it.
 */
public final class NetworkOrderEntry {

    public final String networkId;
    public final NativeAdNetwork network;

    public NetworkOrderEntry(String networkId, NativeAdNetwork network) {
        this.networkId = networkId;
        this.network = network;
    }

    /**
     * Delegates to the network, so the entry must have been built with a non-null network.
     */
    public String getNetworkName() {
        return this.network.getNetworkName();
    }
}
