/*
 * A string store by key, whose read also takes a default value.
 */
package app.prefs;

public interface Preferences {
    void putString(String key, String value);

    String getString(String key, String defValue);
}
