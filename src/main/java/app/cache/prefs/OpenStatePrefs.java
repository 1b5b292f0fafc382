/*
 * Holds three typed SharedPrefs values: the last open-log timestamp, the app-open count and an A/B
 * test key, each read or written through its own Pref.
 */
package app.cache.prefs;

import android.content.Context;

import lib.common.util.prefs.SharedPrefs;
import lib.settings.core.value.Pref;

public class OpenStatePrefs {
    /**
     * 上次产生open的时间戳
     */
    private final Pref<Long> openLogTime;
    /**
     * 打开应用的次数
     */
    private final Pref<Integer> openAppCount;
    /**
     * AB测试使用的key
     */
    private final Pref<String> abTestKey;

    private final SharedPrefs prefs;

    public OpenStatePrefs(Context context) {
        // Until a value is stored, reads return 0 for the timestamp and count and an empty string
        // for the A/B key.
        prefs = new SharedPrefs(context);
        openLogTime = prefs.pref("lastGenerateOpenLogTime", 0L);
        openAppCount = prefs.pref("openAppCount ", 0);
        abTestKey = prefs.pref("PK_AB_TEST", "");
    }

    public long getOpenLogTime() {
        return openLogTime.get();
    }

    public void setOpenAppCount(int count) {
        openAppCount.set(count);
    }

    public void setOpenLogTime(long time) {
        openLogTime.set(time);
    }

    public int getOpenAppCount() {
        return openAppCount.get();
    }

    public String getAbTestKey() {
        return abTestKey.get();
    }
}
