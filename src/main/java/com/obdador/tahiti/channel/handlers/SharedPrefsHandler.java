/*
 * Lets Flutter store and read strings and longs in AppPreferences. Every key gets the prefix
 * key_main_process_flutter_, so a Dart key of theme is stored as key_main_process_flutter_theme
 * and kept apart from keys without that prefix. Each put and get passes true as its first
 * argument. Puts reply with the boolean the store returns, and gets reply with what the store
 * returns for the key and supplied default.
 */
package com.obdador.tahiti.channel.handlers;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdador.tahiti.channel.MethodChannelHandler;
import com.obdador.tahiti.common.AppPreferences;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class SharedPrefsHandler extends MethodChannelHandler {

    public SharedPrefsHandler(@NonNull BinaryMessenger binaryMessenger, @NonNull String name, @NonNull Activity activity) {
        super(binaryMessenger, name, activity);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (TextUtils.equals(call.method, "encodeString")) {
            String key = call.argument("key");
            String value = call.argument("value");
            // An empty or missing key is rejected with an error instead of being stored under the
            // bare prefix.
            if (TextUtils.isEmpty(key)) {
                result.error("", null, null);
                return;
            }
            result.success(AppPreferences.getInstance(getApplication()).putString(true, "key_main_process_flutter_" + key, value));
        } else if (TextUtils.equals(call.method, "decodeString")) {
            String key = call.argument("key");
            String defaultValue = call.argument("defaultValue");
            if (TextUtils.isEmpty(key)) {
                result.error("", null, null);
                return;
            }
            result.success(AppPreferences.getInstance(getApplication()).getString(true, "key_main_process_flutter_" + key, defaultValue));
        } else if (TextUtils.equals(call.method, "encodeLong")) {
            String key = call.argument("key");
            Number value = call.argument("value");
            // The codec may deliver a Dart int as an Integer or a Long depending on its size, so
            // the value is read as a Number and widened with longValue.
            result.success(AppPreferences.getInstance(getApplication()).putLong(true, "key_main_process_flutter_" + key, value.longValue()));
        } else if (TextUtils.equals(call.method, "decodeLong")) {
            String key = call.argument("key");
            Number defaultValue = call.argument("defaultValue");
            if (TextUtils.isEmpty(key)) {
                result.error("", null, null);
                return;
            }
            result.success(AppPreferences.getInstance(getApplication()).getLong(true, "key_main_process_flutter_" + key, defaultValue.longValue()));
        }
    }
}
