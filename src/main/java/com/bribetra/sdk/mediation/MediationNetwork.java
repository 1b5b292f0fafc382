/*
 * What mediation asks of a network adapter.
 */
package com.bribetra.sdk.mediation;

/**
 * An ad network as mediation sees it: its configuration, and whether it can load for several ad
 * types at once.
 */
public interface MediationNetwork {

    boolean supportsConcurrentLoading();

    MediationNetworkConfig getConfig();
}
