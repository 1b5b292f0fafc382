package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PrefsStore implements Preferences {

    private String fileName = null;
    private SharedPreferences prefs = null;

    /**
     * Mode 0 is MODE_PRIVATE, so only this app can read or write the file.
     */
    public PrefsStore(String fileName, Context context) {
        openPreferences(fileName, context, Context.MODE_PRIVATE);
    }

    private void openPreferences(String fileName, Context context, int mode) {
        this.fileName = fileName;
        this.prefs = context.getSharedPreferences(this.fileName, mode);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(key, value);
        commitEdit(edit);
    }

    public String getString(String key, String defValue) {
        return this.prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean(key, value);
        commitEdit(edit);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.prefs.getBoolean(key, defValue);
    }

    /**
     * Writes the values put so far to disk before returning.
     */
    public boolean commit() {
        return this.prefs.edit().commit();
    }

    /**
     * apply() writes to disk in the background from API 9 on. commit() is the blocking fallback
     * for older releases.
     */
    private void commitEdit(SharedPreferences.Editor edit) {
        if (Build.VERSION.SDK_INT >= 9) {
            edit.apply();
        } else {
            edit.commit();
        }
    }
}
