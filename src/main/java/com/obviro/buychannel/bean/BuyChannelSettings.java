package com.obviro.buychannel.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 买量渠道设置：用户类型与渠道类型（buy 值），以 JSON 保存
 */
public class BuyChannelSettings {
    private String userType = "";
    private String buyValue = "";

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setBuyValue(String buyValue) {
        this.buyValue = buyValue;
    }

    /**
     * The channel type that statistics send as rel_type: the buy value.
     */
    public String getChannelType() {
        return buyValue;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("user_type", userType);
            json.put("buy_value", buyValue);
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
            settings.userType = json.optString("user_type");
            settings.buyValue = json.optString("buy_value");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return settings;
    }
}
