/*
 * Builds new settings on each call from the stored buychannel_set JSON, then lets BuyConfigReader
 * apply its test buy value to them.
 */
package com.obviro.buychannel;

import android.content.Context;

import com.obviro.buychannel.bean.BuyChannelSettings;
import com.obviro.buychannel.debug.BuyConfigReader;

/**
 * 读取保存的买量渠道设置（buychannel_set），测试模式下套用 sdcard 的 buy 值；每次调用都重新读取
 */
public class BuyChannelSettingsFactory {

    public static BuyChannelSettings getInstance(Context context) {
        // Despite its name, this returns a new object on every call rather than a shared one.
        return getSettings(context);
    }

    public static BuyChannelSettings getSettings(Context context) {
        // A missing key gives null, which fromJson turns into empty settings.
        String json = BuyChannelPrefs.getInstance(context).getPreferences(context).getString("buychannel_set", null);
        return BuyConfigReader.getInstance(context).applyBuyValue(BuyChannelSettings.fromJson(json));
    }
}
