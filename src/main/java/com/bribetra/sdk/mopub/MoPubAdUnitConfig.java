/*
 * Reads a MoPub ad unit from JSON and fails construction when the id is absent.
 */
package com.bribetra.sdk.mopub;

import com.bribetra.sdk.errors.exceptions.InvalidAdUnitConfigException;
import com.bribetra.sdk.mediation.MediationAdUnitConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A MoPub ad unit: {"adUnitId": "..."}.
 */
public final class MoPubAdUnitConfig extends MediationAdUnitConfig {

    public final String adUnitId;

    public MoPubAdUnitConfig(JSONObject json) throws InvalidAdUnitConfigException {
        try {
            // getString throws when the key is missing or null. That exception is rethrown as the
            // SDK's own checked exception with the whole JSON in its message.
            this.adUnitId = json.getString("adUnitId");
        } catch (JSONException e) {
            throw new InvalidAdUnitConfigException("MoPub ad unit without adUnitId: " + json);
        }
    }
}
