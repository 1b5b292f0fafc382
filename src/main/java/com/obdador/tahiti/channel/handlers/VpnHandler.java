/*
 * Starts and stops the core service for Flutter. startVpn parses the detail JSON into a
 * VpnServerList on a background thread, then continues on the main thread. If parsing gave nothing
 * it answers an error; otherwise it starts the service with the parsed servers, sets the shared
 * VpnStatusStreamHandler to disconnected and answers true. stopVpn stops the service and answers
 * true at once.
 */
package com.obdador.tahiti.channel.handlers;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ThreadUtil;
import app.util.Logger;

import com.google.gson.GsonBuilder;
import com.obdador.tahiti.channel.MethodChannelHandler;
import com.obdador.tahiti.coreservice.helper.CoreServiceLauncher;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class VpnHandler extends MethodChannelHandler {
    private static final String TAG = "v";
    private VpnStatusStreamHandler statusStream;

    public VpnHandler(@NonNull BinaryMessenger binaryMessenger, @NonNull String name, @NonNull Activity activity, VpnStatusStreamHandler statusStream) {
        super(binaryMessenger, name, activity);
        this.statusStream = statusStream;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (TextUtils.equals(call.method, "startVpn")) {
            String detail = call.argument("detail");
            new Thread(() -> {
                VpnServerList serverList = null;
                try {
                    // A parse exception leaves serverList null, and Gson also returns null for a
                    // null or empty detail string.
                    serverList = new GsonBuilder().serializeNulls().create().fromJson(detail, VpnServerList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final VpnServerList list = serverList;
                ThreadUtil.runOnMain(() -> {
                    if (list == null) {
                        result.error("", null, null);
                        return;
                    }
                    // A missing vpn_server_list logs 0, and the service is still started, with a
                    // null list.
                    Logger.logInfo(TAG, "startVpn@" + (list.servers == null ? 0 : list.servers.size()));
                    CoreServiceLauncher.startCoreService(getApplication(), list.servers);
                    // Runs on the main thread, which the status LiveData's setValue requires.
                    statusStream.markDisconnected();
                    result.success(true);
                });
            }).start();
        } else if (TextUtils.equals(call.method, "stopVpn")) {
            CoreServiceLauncher.stopCoreService(getApplication());
            result.success(true);
        }
    }
}
