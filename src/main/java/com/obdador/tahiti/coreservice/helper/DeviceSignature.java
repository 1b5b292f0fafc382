/*
 * Derives hashed signatures from config values, time and device data. buildStaticSignature hashes
 * two encrypted-config strings around a rotating offset plus the SIM country code.
 * buildTimedSignature hashes another config string, the time in 10-second slots, the device ID and
 * that static signature. So the timed value changes every 10 seconds, and the static one changes
 * when the offset or country changes.
 */
package com.obdador.tahiti.coreservice.helper;

import android.content.Context;
import android.text.TextUtils;

import lib.common.app.crypto.HashUtil;
import app.util.DeviceInfo;

import com.obdador.tahiti.common.AppSettings;
import com.obdador.tahiti.common.EncryptedConfigReader;
import com.obdador.tahiti.constants.ConfigKeys;

public class DeviceSignature {
    
    public static int getRotatingOffset() {
        int timestamp = AppSettings.getInstance().getTimestamp();
        // 2592000 = 30 days in seconds
        return AppSettings.getInstance().getOffsetBase() + timestamp / 2592000 % 10;
    }
    
    public static String getCountryCode(Context context) {
        // Null, empty, wrong-length or non-digit values all map to 000.
        String mcc = DeviceInfo.getSimMcc(context);
        if (TextUtils.isEmpty(mcc)) {
            return "000";
        }
        if (mcc.length() != 3) {
            return "000";
        }
        return TextUtils.isDigitsOnly(mcc) ? mcc : "000";
    }

    
    public static String buildTimedSignature(Context context) {
        EncryptedConfigReader reader = EncryptedConfigReader.getInstance(context);
        String part1 = reader.getString(ConfigKeys.TIMED_KEY, ConfigKeys.TIMED_DEFAULT);
        // Integer division puts milliseconds into 10-second slots; 1234567 ms gives 123.
        String part2 = String.valueOf(System.currentTimeMillis() / 10000L);
        String part3 = getDeviceId(context);
        String part4 = buildStaticSignature(context);
        // Parts are joined with no separator, so their order is part of the signature.
        String combined = part1 + part2 + part3 + part4;
        return HashUtil.hash(combined);
    }
    
    public static String buildStaticSignature(Context context) {
        EncryptedConfigReader reader = EncryptedConfigReader.getInstance(context);
        String part1 = reader.getString(ConfigKeys.STATIC_PREFIX_KEY, ConfigKeys.STATIC_PREFIX_DEFAULT);
        String part2 = String.valueOf(getRotatingOffset());
        String part3 = reader.getString(ConfigKeys.STATIC_SUFFIX_KEY, ConfigKeys.STATIC_SUFFIX_DEFAULT);
        String part4 = getCountryCode(context);
        String combined = part1 + part2 + part3 + part4;
        return HashUtil.hash(combined);
    }
    
    public static String getDeviceId(Context context) {
        return DeviceIdProvider.getDeviceId(context);
    }
}
