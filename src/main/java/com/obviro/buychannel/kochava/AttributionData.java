/*
 * Turns one attribution JSON string into a value object whose string getters the user-type
 * handlers in the classification chain read.
 */
package com.obviro.buychannel.kochava;

import org.json.JSONException;
import org.json.JSONObject;

public class AttributionData implements AttributionInfo {

    /**
     * Every field starts as an empty string, so getters return non-null values even when parsing
     * fails, and the handlers can call equalsIgnoreCase on them directly.
     */
    private String campaignId = "";
    private String tracker = "";
    private String rawJson = "";
    private String site = "";
    private String network = "";
    private String googleProperty = "";

    public static AttributionData parse(String json) {
        AttributionData data = new AttributionData();
        // The raw text is stored before parsing, so getRawJson returns the input even when it is
        // not valid JSON.
        data.rawJson = json;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives an empty string for a missing key, and only the constructor above
            // can throw, so either all five fields are filled or none are.
            data.tracker = jsonObject.optString("tracker");
            data.campaignId = jsonObject.optString("campaignid");
            data.googleProperty = jsonObject.optString("google_property");
            data.site = jsonObject.optString("site");
            data.network = jsonObject.optString("network");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public String getTracker() {
        return tracker;
    }

    @Override
    public String getRawJson() {
        return rawJson;
    }

    @Override
    public String getOrigin() {
        return null;
    }

    @Override
    public String getCampaignId() {
        return campaignId;
    }

    @Override
    public String getSite() {
        return site;
    }

    public String getGoogleProperty() {
        return googleProperty;
    }

    public String getNetwork() {
        return network;
    }
}
