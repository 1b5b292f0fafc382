/*
 * Process-wide singleton holding the device and app attributes sent with statistics, plus the
 * shared request-body encryption and base URL choice. init must run before toJson or getLanguage
 * give useful values; until then strings are null and channelId is 0. The advertising ID may
 * arrive later from a background AdIdFetcher that writes adId directly.
 */
package net.ellazo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.country.CountryResolver;
import lib.common.util.prefs.SharedPrefs;
import com.dravidor.commerce.thread.ThreadExecutorProxy;
import lib.settings.core.value.Pref;
import lib.stats.net.util.ChannelHelper;
import lib.stats.net.util.CryptoUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class DeviceInfo {

    /**
     * Read on each getBaseUrl call, so a change affects only requests built afterwards.
     */
    public static boolean debugMode = false;

    private final static DeviceInfo instance = new DeviceInfo();


    private String packageName; //包名
    private int channelId;      //渠道号ID
    private String versionCode; //应用的VersionCode
    private String versionName; //应用的VersionName
    private String country;     //用户所在国家
    private String language;    //当前使用的语言
    private String userId;      //用户ID
    /**
     * Left package-visible so AdIdFetcher can set it; stays empty until a fetch succeeds when
     * nothing was cached.
     */
    String adId;

    private String simCountry;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    /**
     * Calling init again reloads every field on the same instance.
     */
    public static void init(Context context) {
        getInstance().load(context);
    }

    /**
     * The Android ID, ad ID, version strings, language and SIM country all fall back to an empty
     * string instead of null.
     */
    private void load(Context context) {
        channelId = ChannelHelper.getChannelId(context);
        packageName = readPackageName(context);
        userId = getAndroidId(context);
        adId = loadAdId(context);

        versionCode = getVersionCode(context);
        versionName = getVersionName(context);

        language = readLanguage();

        simCountry = getSimCountry(context);

        country = CountryResolver.resolveCountry(context);
    }

    /**
     * 读取缓存的广告ID；没有时异步获取并返回空字符串
     */
    private String loadAdId(Context context) {
        SharedPrefs shared = new SharedPrefs(context);
        // The cached advertising ID is stored under the key ANDROID_ID, separate from the
        // Settings.Secure value kept in userId.
        Pref<String> adPrefs = shared.pref("ANDROID_ID", "");
        String adId = adPrefs.get();
        if (!TextUtils.isEmpty(adId)) {
            return adId;
        }
        // When nothing is cached this returns empty at once; adId and the preference are filled
        // later if the fetch succeeds.
        ThreadExecutorProxy.getInstance().runOnAsyncThread(new AdIdFetcher(this, context, adPrefs));
        return "";
    }

    @SuppressLint("HardwareIds")
    private String getAndroidId(Context context) {
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }

        if (null == androidId) {
            androidId = "";
        }
        return androidId;
    }

    private String readPackageName(Context context) {
        return context.getPackageName();
    }

    private String getSimCountry(Context context) {
        String simCountry = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                simCountry = tm.getSimCountryIso();
            }
        } catch (Throwable ignored) {
        }

        if (null == simCountry) {
            simCountry = "";
        }

        // Lower-cased SIM ISO country code, or an empty string when there is no telephony service
        // or an error occurs.
        return simCountry.toLowerCase();
    }

    private String getVersionCode(Context context) {
        String versionCode = null;
        try {
            // Both version lookups lock on PackageManager.class, so they never overlap.
            synchronized (PackageManager.class) {
                versionCode = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (null == versionCode) {
            versionCode = "";
        }
        return versionCode;
    }

    private String getVersionName(Context context) {
        String versionName = null;
        try {
            synchronized (PackageManager.class) {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (null == versionName) {
            versionName = "";
        }
        return versionName;
    }

    /**
     * The ct field is the time of this call, so each call gets a fresh timestamp, and an adId
     * fetched after init appears only in objects built later.
     */
    public JSONObject toJson(int pno) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pno", pno);
            jsonObject.put("prd_id", packageName);
            jsonObject.put("user_id", userId);
            jsonObject.put("ad_id", adId);
            jsonObject.put("country", country);
            jsonObject.put("channel", channelId);
            jsonObject.put("vc", versionCode);
            jsonObject.put("vn", versionName);

            jsonObject.put("ct", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public String getLanguage() {
        return language;
    }

    private String readLanguage() {
        // Uses the default locale at load time, so a later locale change is seen only after init
        // runs again.
        String language = Locale.getDefault().getLanguage();
        if (null == language) {
            language = "";
        }
        return language.toLowerCase();
    }

    /**
     * ApiClient.post passes every request body through here; null is treated as an empty string.
     */
    public static String encrypt(String content) {
        if (null == content) {
            content = "";
        }
        return CryptoUtil.encrypt(content,"YOUR_ENCRYPTION_KEY");
    }

    /**
     * debugMode true selects the first URL and false the second; ApiClient.post appends a path
     * such as /statistic.
     */
    public static String getBaseUrl() {
        return debugMode ? "https://test.analytics-host.example/outer-web":"https://data.collector-host.example";
    }
}
