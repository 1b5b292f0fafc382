/*
 * Callback interface with five methods reporting NetworkOrder results (loaded, failed with an
 * entry, cancelled) and per-entry adapter results (loaded, or failed with a NetworkOrderError).
 */
package com.bribetra.sdk.mediation.order;

import com.bribetra.sdk.model.mediation.NetworkOrderEntry;

public interface NetworkOrderCallback {

    void onNetworkLoaded(com.bribetra.sdk.model.mediation.NetworkOrder network);

    void onNetworkFailed(com.bribetra.sdk.model.mediation.NetworkOrder network, NetworkOrderEntry entry);

    void onAdapterLoaded(NetworkOrderEntry entry);

    void onAdapterFailed(NetworkOrderEntry entry, NetworkOrderError error);

    void onNetworkCancelled(com.bribetra.sdk.model.mediation.NetworkOrder network);
}
