package com.obviro.buychannel;

import android.content.Context;

import com.obviro.buychannel.bean.BuyChannelSettings;

/**
 * 读取保存的买量渠道设置（buychannel_set）；每次调用都重新读取
 */
public class BuyChannelSettingsFactory {

    public static BuyChannelSettings getInstance(Context context) {
        return getSettings(context);
    }

    public static BuyChannelSettings getSettings(Context context) {
        String json = BuyChannelPrefs.getInstance(context).getPreferences(context).getString("buychannel_set", null);
        return BuyChannelSettings.fromJson(json);
    }
}
