/*
 * Writes country-resolution messages to Logger at verbose level under the tag "country".
 */
package app.country;

import app.util.Logger;

public class CountryLog {
    static String TAG = "country";

    public static void logCountry(String content){
        Logger.logVerbose(TAG,content);
    }
}
