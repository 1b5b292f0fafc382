/*
 * Gives the process one access point to two preference files, chosen per call by the mainProcess
 * flag, so callers never hold SharedPreferences themselves. Every write uses commit and returns
 * its result, so the value is on disk when the call returns and false reports a failed write.
 */
package com.obdador.tahiti.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdador.tahiti.constants.ServiceProcessPrefs;

import java.util.Set;

/**
 * Two key-value stores: mainProcess true is the UI process's own store, false the store shared
 * with the service process, which is re-read from disk when another process changed it.
 */
public class AppPreferences {
    private static AppPreferences instance;
    private final Context context;

    private AppPreferences(Context context) {
        this.context = context;
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the singleton does not
            // hold on to an activity.
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    private SharedPreferences store(boolean mainProcess) {
        if (mainProcess) {
            return context.getSharedPreferences("sp_main_process", Context.MODE_PRIVATE);
        }
        // The mode is deprecated, hence the suppressed warning on this method; the file name comes
        // from ServiceProcessPrefs so both processes open the same file.
        return context.getSharedPreferences(ServiceProcessPrefs.preferencesName, Context.MODE_MULTI_PROCESS);
    }

    public boolean putString(boolean mainProcess, String key, String value) {
        return store(mainProcess).edit().putString(key, value).commit();
    }

    public String getString(boolean mainProcess, String key, String defValue) {
        return store(mainProcess).getString(key, defValue);
    }

    public boolean putLong(boolean mainProcess, String key, long value) {
        return store(mainProcess).edit().putLong(key, value).commit();
    }

    public long getLong(boolean mainProcess, String key, long defValue) {
        return store(mainProcess).getLong(key, defValue);
    }

    public boolean putStringSet(boolean mainProcess, String key, Set<String> value) {
        return store(mainProcess).edit().putStringSet(key, value).commit();
    }

    public Set<String> getStringSet(boolean mainProcess, String key, Set<String> defValue) {
        return store(mainProcess).getStringSet(key, defValue);
    }
}
