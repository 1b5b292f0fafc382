/*
 * Produces a 16-character lowercase hex device identifier. It tries the Android ID, then the build
 * serial, then a random ID kept in preferences, and finally returns a fixed default. Every
 * candidate goes through normalizeHexId, which rejects anything that is not hex and pads or cuts
 * it to exactly 16 characters, so every result has that shape.
 */
package com.obdador.tahiti.coreservice.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.prefs.PrefsStore;

import java.util.Random;
import java.util.regex.Pattern;

public class DeviceIdProvider {

    public static final String DEFAULT_DEVICE_ID = "0000000000000000";
    private static final String GENERATED_UID_KEY = "uid_by_generate";
    private static final int UID_LENGTH = 16;

    public static String getDeviceId(Context context) {
        if (context == null) {
            return DEFAULT_DEVICE_ID;
        }
        // The first source that normalizes to a non-empty value wins; later sources are read only
        // if earlier ones fail.
        String deviceId = normalizeHexId(readAndroidId(context));
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = normalizeHexId(readSerial());
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // The generated ID is stored, so later calls get the same value from the same prefs file.
        deviceId = normalizeHexId(getOrCreateGeneratedUid(context));
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        return DEFAULT_DEVICE_ID;
    }

    private static String readAndroidId(Context context) {
        String androidId = null;
        if (context == null) {
            return androidId;
        }
        try {
            // Any exception gives null, which moves the caller on to the next source.
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            return androidId;
        } catch (Exception e) {
            e.printStackTrace();
            return androidId;
        }
    }

    private static String getOrCreateGeneratedUid(Context context) {
        if (context == null) {
            return null;
        }
        PrefsStore appPrefs = new PrefsStore("sp_device_id", context);
        if (appPrefs == null) {
            return null;
        }
        // A stored value is normalized the same way before it is reused.
        String generatedUid = normalizeHexId(appPrefs.getString(GENERATED_UID_KEY, null));
        if (!TextUtils.isEmpty(generatedUid)) {
            return generatedUid;
        }
        String newUid = "";
        // Builds 16 hex digits, one random value 0–15 each; for example 10 becomes a.
        for (int i = 0; i < UID_LENGTH; i++) {
            newUid = newUid + Integer.toHexString(new Random().nextInt(16));
        }
        appPrefs.putString(GENERATED_UID_KEY, newUid);
        return newUid;
    }

    private static String readSerial() {
        String serial = null;
        try {
            // A placeholder value such as unknown fails the hex check, so the caller falls through
            // to the generated ID.
            serial = Build.SERIAL;
            return serial;
        } catch (Exception e) {
            e.printStackTrace();
            return serial;
        }
    }

    private static String normalizeHexId(String value) {
        String result = value;
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        // Lowercasing lets uppercase hex such as ABC pass the pattern.
        result = result.toLowerCase();
        if (!Pattern.matches("[a-f0-9]+", result)) {
            return null;
        }
        int length = result.length();
        // Short values are left-padded with zeros; abc becomes thirteen zeros followed by abc.
        if (length < UID_LENGTH) {
            for (int i = 0; i < UID_LENGTH - length; i++) {
                result = "0" + result;
            }
            return result;
        } else {
            // Longer values keep their first 16 characters; a 20-character ID loses its last 4.
            return length > UID_LENGTH ? result.substring(0, UID_LENGTH) : result;
        }
    }
}
