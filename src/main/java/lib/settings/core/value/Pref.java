/*
 * A typed get and set pair for one key; SharedPrefs returns it.
 */
package lib.settings.core.value;

/**
 * One typed value kept under a key of a SharedPrefs file.
 */
public interface Pref<T> {

    T get();

    void set(T value);
}
