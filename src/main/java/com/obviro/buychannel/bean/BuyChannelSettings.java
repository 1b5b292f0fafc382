/*
 * Holds two strings and converts them to and from a JSON object with the keys user_type and
 * channel_type. setBuyValue and setChannelType write the same field, so whichever runs last wins.
 */
package com.obviro.buychannel.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 买量渠道设置：用户类型与渠道类型，以 JSON 保存；测试用的 buy 值覆盖渠道类型
 */
public class BuyChannelSettings {
    /**
     * Both fields start empty, so a new object serialises as two empty strings.
     */
    private String userType = "";
    private String channelType = "";

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setBuyValue(String buyValue) {
        this.channelType = buyValue;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    /**
     * The channel type that statistics send as rel_type.
     */
    public String getChannelType() {
        return channelType;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("user_type", userType);
            json.put("channel_type", channelType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Null or unreadable text gives empty settings.
     */
    public static BuyChannelSettings fromJson(String text) {
        BuyChannelSettings settings = new BuyChannelSettings();
        if (text == null) {
            return settings;
        }
        try {
            JSONObject json = new JSONObject(text);
            // optString returns an empty string for a missing key, so JSON with only one of the
            // keys still yields non-null fields.
            settings.userType = json.optString("user_type");
            settings.channelType = json.optString("channel_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return settings;
    }
}
