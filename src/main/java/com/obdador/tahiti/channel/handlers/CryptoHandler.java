/*
 * Exposes encrypt and decrypt to Flutter through EncryptedConfigReader. Each call reads input and
 * iv, does the work on a new background thread, then posts back to the main thread, where a null
 * from the reader becomes an error with an empty code and any other value becomes a success. Other
 * method names get notImplemented.
 */
package com.obdador.tahiti.channel.handlers;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ThreadUtil;

import com.obdador.tahiti.channel.MethodChannelHandler;
import com.obdador.tahiti.common.EncryptedConfigReader;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class CryptoHandler extends MethodChannelHandler {

    public CryptoHandler(@NonNull BinaryMessenger binaryMessenger, @NonNull String name, @NonNull Activity activity) {
        super(binaryMessenger, name, activity);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (TextUtils.equals(call.method, "encrypt")) {
            String input = call.argument("input");
            String iv = call.argument("iv");
            // The reader runs off the main thread, and the reply is posted back with
            // ThreadUtil.runOnMain because Flutter results are answered on the platform main
            // thread.
            new Thread(() -> {
                byte[] bytes = EncryptedConfigReader.getInstance(getApplication()).encrypt(input, iv);
                ThreadUtil.runOnMain(() -> {
                    if (bytes == null) {
                        result.error("", null, null);
                        return;
                    }
                    // A byte array goes over the standard codec and arrives in Dart as a
                    // Uint8List.
                    result.success(bytes);
                });
            }).start();
        } else if (TextUtils.equals(call.method, "decrypt")) {
            String input = call.argument("input");
            String iv = call.argument("iv");
            new Thread(() -> {
                String text = EncryptedConfigReader.getInstance(getApplication()).decrypt(input, iv);
                ThreadUtil.runOnMain(() -> {
                    if (text == null) {
                        result.error("", null, null);
                        return;
                    }
                    result.success(text);
                });
            }).start();
        } else {
            result.notImplemented();
        }
    }
}
