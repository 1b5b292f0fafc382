package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceInfo {

    /**
     * Returns the first three characters of the SIM operator code, e.g. "12345" gives "123". It is
     * empty when the code is shorter or unavailable.
     */
    public static String getSimMcc(@NonNull Context ctx) {
        if (ctx == null) {
            return "";
        }
        String operator = getSimOperator(ctx);
        if (operator == null || operator.length() < 3) {
            return "";
        }
        return operator.substring(0, 3);
    }

    /**
     * Returns the characters after the 3-digit country code, e.g. "12345" gives "45" and "310260"
     * gives "260". It is empty when the code is shorter than five characters.
     */
    public static String getSimMnc(@NonNull Context ctx) {
        if (ctx == null) {
            return "";
        }
        String operator = getSimOperator(ctx);
        if (operator == null || operator.length() < 5) {
            return "";
        }
        return operator.substring(3);
    }

    public static boolean isSimAvailable(@NonNull Context ctx) {
        TelephonyManager manager = getTelephonyManager(ctx);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * The SIM's country code as the SIM gives it (e.g. "us"), or "" without one.
     */
    @NonNull
    public static String getSimCountry(@NonNull Context ctx) {
        TelephonyManager manager = getTelephonyManager(ctx);
        String country = manager == null ? null : manager.getSimCountryIso();
        return country == null ? "" : country;
    }

    @NonNull
    public static String getCountry(@NonNull Context context) {
        // Never returns null. A missing locale or country gives "".
        Locale locale = getLocale(context);
        if (locale == null) {
            return "";
        }
        String country = locale.getCountry();
        return !TextUtils.isEmpty(country) ? country : "";
    }

    @NonNull
    public static String getLanguage(@NonNull Context context) {
        Locale locale = getLocale(context);
        if (locale == null) {
            return "";
        }
        String language = locale.getLanguage();
        return !TextUtils.isEmpty(language) ? language : "";
    }

    @Deprecated
    public static String getDeviceId(@NonNull Context ctx) {
        if (ctx == null) {
            return "";
        }
        // ANDROID_ID wins. The "s" prefix keeps a serial-based id apart from an ANDROID_ID with
        // the same characters. The result is empty when neither is available.
        String androidId = getAndroidId(ctx);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String serial = getSerial();
        if (!TextUtils.isEmpty(serial)) {
            return "s" + serial;
        }
        return "";
    }

    private static String getAndroidId(@NonNull Context ctx) {
        try {
            String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                return "";
            }
            // Values that fail isHexId count as absent, so the serial fallback is used.
            return isHexId(androidId) ? androidId : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Nullable
    private static Locale getLocale(@NonNull Context context) {
        // API 24 and later hold a locale list, and its first entry is the primary one.
        if (Build.VERSION.SDK_INT >= 24) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }

    private static String getSimOperator(Context context) {
        if (context == null) {
            return null;
        }
        TelephonyManager manager = getTelephonyManager(context);
        if (manager == null) {
            return null;
        }
        return manager.getSimOperator();
    }

    private static TelephonyManager getTelephonyManager(Context app) {
        if (app == null) {
            return null;
        }
        try {
            return (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getSerial() {
        try {
            String serial = Build.SERIAL;
            if (TextUtils.isEmpty(serial)) {
                return "";
            }
            return serial;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static boolean isHexId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // One to 32 hex digits in either case. Longer values fail.
        String regex = "[a-f0-9A-F]{1,32}";
        return Pattern.matches(regex, id);
    }
}
