/*
 * MoPub network adapter that wraps a network config and owns a single native ad loader. Its name
 * and config come from the config object it was built with.
 */
package com.bribetra.sdk.mopub;

import com.bribetra.sdk.mediation.MediationAdapter;
import com.bribetra.sdk.mediation.MediationNetwork;
import com.bribetra.sdk.mediation.MediationNetworkConfig;

/**
 * The SDK's MoPub network: its configuration and its native ad loader. MoPub loads one request
 * at a time per ad unit, so it does not load for several ad types at once.
 */
public final class MoPubMediationAdapter implements MediationAdapter, MediationNetwork {

    /**
     * One loader per adapter instance. Every native load through this adapter shares the same
     * cache of MoPubNative objects.
     */
    final MoPubNativeAdLoader nativeAdLoader = new MoPubNativeAdLoader();
    private final MoPubNetworkConfig config;

    public MoPubMediationAdapter(MoPubNetworkConfig config) {
        this.config = config;
    }

    @Override
    public String getNetworkName() {
        return this.config.getNetworkName();
    }

    @Override
    public boolean supportsConcurrentLoading() {
        // Always false, so callers that check this method never start a second load on this
        // network while one is running.
        return false;
    }

    @Override
    public MediationNetworkConfig getConfig() {
        return this.config;
    }
}
