package com.obviro.buychannel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 买量渠道的存储文件：服务器校验标记（check_server_buy）、渠道设置（buychannel_set）等
 */
public class BuyChannelPrefs {
    private static final String FILE_NAME = "buychannel_prefs";

    private static BuyChannelPrefs instance;
    private final SharedPreferences prefs;

    private BuyChannelPrefs(Context context) {
        prefs = getPreferences(context);
    }

    public static BuyChannelPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (BuyChannelPrefs.class) {
                if (instance == null) {
                    instance = new BuyChannelPrefs(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
