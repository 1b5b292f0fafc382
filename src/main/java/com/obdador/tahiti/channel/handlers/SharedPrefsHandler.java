package com.obdador.tahiti.channel.handlers;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdador.tahiti.channel.MethodChannelHandler;
import com.obdador.tahiti.common.AppPreferences;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Stores Flutter values under the prefix key_main_process_flutter_, so the key "theme" is saved as
 * key_main_process_flutter_theme. Every read and write passes true as the first argument.
 */
public class SharedPrefsHandler extends MethodChannelHandler {

    public SharedPrefsHandler(@NonNull BinaryMessenger binaryMessenger, @NonNull String name, @NonNull Activity activity) {
        super(binaryMessenger, name, activity);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (TextUtils.equals(call.method, "encodeString")) {
            String k = call.argument("key");
            String v = call.argument("value");
            // A missing or empty key is answered with an error whose code is an empty string.
            if (TextUtils.isEmpty(k)) {
                result.error("", null, null);
                return;
            }
            boolean b = AppPreferences.getInstance(getApplication()).putString(true, "key_main_process_flutter_" + k, v);
            result.success(b);
        } else if (TextUtils.equals(call.method, "decodeString")) {
            String k = call.argument("key");
            String dv = call.argument("defaultValue");
            if (TextUtils.isEmpty(k)) {
                result.error("", null, null);
                return;
            }
            String s = AppPreferences.getInstance(getApplication()).getString(true, "key_main_process_flutter_" + k, dv);
            result.success(s);
        } else if (TextUtils.equals(call.method, "encodeLong")) {
            String k = call.argument("key");
            // The value is read as Number because Dart ints may arrive as Integer or Long, and
            // longValue converts either one.
            Number v = call.argument("value");
            boolean b = AppPreferences.getInstance(getApplication()).putLong(true, "key_main_process_flutter_" + k, v.longValue());
            result.success(b);
        } else if (TextUtils.equals(call.method, "decodeLong")) {
            String k = call.argument("key");
            Number dv = call.argument("defaultValue");
            if (TextUtils.isEmpty(k)) {
                result.error("", null, null);
                return;
            }
            long l = AppPreferences.getInstance(getApplication()).getLong(true, "key_main_process_flutter_" + k, dv.longValue());
            result.success(l);
        }
    }
}
