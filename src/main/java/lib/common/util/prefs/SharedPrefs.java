/*
 * Returns Pref handles bound to one key and one default in the app's default preferences file. The
 * typed getter is chosen by the runtime class of the default on reads, and the putter by the class
 * of the value on writes.
 */
package lib.common.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import lib.settings.core.value.Pref;

/**
 * Typed values on the app's default preferences file. The type of a value is the type of its
 * default (Long, Integer, String or Boolean).
 */
public class SharedPrefs {

    private final SharedPreferences prefs;

    public SharedPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public <T> Pref<T> pref(final String key, final T def) {
        return new Pref<T>() {
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                Object value;
                // A null default falls through to getString. If a value of another type is stored
                // under the key, getString throws ClassCastException.
                if (def instanceof Long) {
                    value = prefs.getLong(key, (Long) def);
                } else if (def instanceof Integer) {
                    value = prefs.getInt(key, (Integer) def);
                } else if (def instanceof Boolean) {
                    value = prefs.getBoolean(key, (Boolean) def);
                } else {
                    // Any default that is not Long, Integer or Boolean is cast to String; for
                    // example, a Float default throws ClassCastException here.
                    value = prefs.getString(key, (String) def);
                }
                return (T) value;
            }

            @Override
            public void set(T value) {
                SharedPreferences.Editor editor = prefs.edit();
                // Writes are chosen by the value's type, not the default's, so storing another
                // type replaces the stored type, and a later get may then fail its cast.
                if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else {
                    // Passing null to putString removes the key, so the next get returns the
                    // default.
                    editor.putString(key, (String) value);
                }
                // apply writes to disk in the background, but an immediate get already sees the
                // new value in memory.
                editor.apply();
            }
        };
    }
}
