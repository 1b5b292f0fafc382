/*
 * Adds MoPub's video-tracking flag to the shared network configuration, read from the same JSON.
 */
package com.bribetra.sdk.mopub;

import com.bribetra.sdk.errors.exceptions.InvalidNetworkConfigException;
import com.bribetra.sdk.mediation.MediationNetworkConfig;

import org.json.JSONObject;

/**
 * Configuration de reseau MoPub
 */
public final class MoPubNetworkConfig extends MediationNetworkConfig {

    /**
     * Read from the optional "vtd" key; false when the key is missing.
     */
    public boolean videoTrackingDisabled;

    public MoPubNetworkConfig(JSONObject json) throws InvalidNetworkConfigException {
        super(json);
        this.videoTrackingDisabled = json.optBoolean("vtd", false);
    }

    @Override
    public final String getNetworkName() {
        return "MoPub";
    }
}
