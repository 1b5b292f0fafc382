/*
 * Wraps one private preferences file that holds flags telling whether the AF and GP channel
 * sources have arrived, plus the buy channel settings stored as JSON. All writes use commit, so
 * each value is on disk by the time its setter returns. BuyChannelSettingsFactory reads the same
 * buychannel_set key through getPreferences.
 */
package com.obviro.buychannel;

import android.content.Context;
import android.content.SharedPreferences;

import com.obviro.buychannel.bean.BuyChannelSettings;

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

    public boolean isAfInstalled() {
        return prefs.getBoolean("af_installed", false);
    }

    public void setAfInstalled(boolean installed) {
        // commit writes synchronously and blocks the calling thread until the file is written.
        prefs.edit().putBoolean("af_installed", installed).commit();
    }

    public boolean isGpInstalled() {
        return prefs.getBoolean("gp_installed", false);
    }

    public void setGpInstalled(boolean installed) {
        prefs.edit().putBoolean("gp_installed", installed).commit();
    }

    /**
     * 保存渠道：渠道类型（二级用户类型）写入 buychannel_set；用户类型由服务器校正
     */
    public void saveChannel(IBuyChannel channel) {
        // This is a read-modify-write. A missing or unreadable value gives empty settings, only
        // the channel type is replaced, and any user type stored earlier is written back
        // unchanged.
        BuyChannelSettings settings = BuyChannelSettings.fromJson(prefs.getString("buychannel_set", null));
        // The enum constant's name is what gets stored; for example, FB_AUTO is stored as the text
        // "FB_AUTO".
        settings.setChannelType(channel.getSecondUserType().name());
        prefs.edit().putString("buychannel_set", settings.toJson()).commit();
    }

    public SharedPreferences getPreferences(Context context) {
        // The application context is used, so the same file comes back whichever context is
        // passed.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
