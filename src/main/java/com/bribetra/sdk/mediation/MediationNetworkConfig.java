/*
 * The base of each network's config. The base constructor reads nothing from the JSON and leaves
 * parsing to subclasses.
 */
package com.bribetra.sdk.mediation;

import com.bribetra.sdk.errors.exceptions.InvalidNetworkConfigException;

import org.json.JSONObject;

/**
 * The configuration of one ad network, from its JSON.
 */
public abstract class MediationNetworkConfig {

    public MediationNetworkConfig(JSONObject json) throws InvalidNetworkConfigException {
    }

    public abstract String getNetworkName();
}
