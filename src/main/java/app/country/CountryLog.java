package app.country;

import app.base.util.LogUtils;

public class CountryLog {
    static String TAG = "country";

    /**
     * Debug level only, always under the "country" tag.
     */
    public static void logCountry(String content){
        LogUtils.debug(TAG,content);
    }
}
