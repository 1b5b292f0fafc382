/*
 * Returns the server currently held by the core service as JSON. getVpnServer asks ServiceManager
 * to connect, and the callback answers an error if no service came back. Otherwise it queries the
 * service on a background thread, serializes the VPNServer with Gson keeping null fields, and
 * replies on the main thread.
 */
package com.obdador.tahiti.channel.handlers;

import android.app.Activity;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ThreadUtil;

import com.google.gson.GsonBuilder;
import com.obdador.tahiti.channel.MethodChannelHandler;
import com.obdador.tahiti.bean.VPNServer;
import com.obdador.tahiti.coreservice.ServiceManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class VpnServerHandler extends MethodChannelHandler {

    public VpnServerHandler(@NonNull BinaryMessenger binaryMessenger, @NonNull String name, @NonNull Activity activity) {
        super(binaryMessenger, name, activity);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (TextUtils.equals(call.method, "getVpnServer")) {
            ServiceManager.getInstance(getApplication()).connect(coreService -> {
                if (coreService == null) {
                    result.error("", null, null);
                    return;
                }
                new Thread(() -> {
                    String configString = null;
                    try {
                        // getServer is a remote call that can throw RemoteException; it runs off
                        // the main thread so that a slow service does not hold up the main thread.
                        VPNServer server = coreService.getServer();
                        // serializeNulls writes empty fields as null instead of dropping them; a
                        // null server becomes the string null, which still counts as success.
                        configString = new GsonBuilder().serializeNulls().create().toJson(server);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    final String finalConfigString = configString;
                    ThreadUtil.runOnMain(() -> {
                        if (finalConfigString != null) {
                            result.success(finalConfigString);
                        } else {
                            result.error("", null, null);
                        }
                    });
                }).start();
            });
        }
    }
}
