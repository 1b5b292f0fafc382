/*
 * Holds the resolved country and a flag that records whether the server already answered, both in
 * the PrefsStore file "country_FILE" so they outlive the process. One instance is created lazily
 * under a lock and bound to the application context, so Contexts passed to later calls are not
 * kept.
 */
package app.country;

import android.content.Context;

import app.prefs.PrefsStore;

/**
 * 国家缓存
 */
public class CountryCache {

    private PrefsStore prefs;
    private final Context context;
    private static CountryCache instance;

    private CountryCache(Context context) {
        this.context = context;
        this.prefs = new PrefsStore("country_FILE", context);
    }

    public static CountryCache getInstance(Context context) {
        if (instance == null) {
            synchronized (CountryCache.class) {
                if (instance == null) {
                    instance = new CountryCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getCountry() {
        // Returns the empty string when nothing is stored; CountryResolver treats an empty value
        // as an unknown country.
        return prefs.getString("country", "");
    }

    public void setCountry(String country) {
        prefs.putString("country", country);
        prefs.commit();
    }

    public void setHasRequested(boolean value) {
        prefs.putBoolean("HAS_REQ_CN", value);
        prefs.commit();
    }

    public boolean hasRequested() {
        return prefs.getBoolean("HAS_REQ_CN", false);
    }
}
