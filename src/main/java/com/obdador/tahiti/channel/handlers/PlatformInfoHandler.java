/*
 * Answers Flutter's requests for app and device facts and for two outside actions. platformInfo
 * gathers the version, channel, application id, and device, SIM and locale values into one map on
 * a background thread and replies on the main thread. openAppStoreWithPkgName and sendEmail run on
 * the calling thread and reply with the boolean their helper returns.
 */
package com.obdador.tahiti.channel.handlers;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import lib.base.app.util.AppStore;
import app.util.DeviceInfo;
import lib.base.app.util.EmailUtil;
import app.util.ThreadUtil;
import app.ui.RatingGuideToast;

import com.obdador.tahiti.channel.MethodChannelHandler;
import com.obdador.tahiti.common.AppSettings;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class PlatformInfoHandler extends MethodChannelHandler {

    public PlatformInfoHandler(@NonNull BinaryMessenger binaryMessenger, @NonNull String name, @NonNull Activity activity) {
        super(binaryMessenger, name, activity);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (TextUtils.equals(call.method, "platformInfo")) {
            // The map is filled off the main thread and passed to the reply only after all ten
            // entries are in.
            new Thread(() -> {
                Map<String, Object> map = new HashMap<>();
                map.put("versionName", AppSettings.getInstance().getVersionName());
                map.put("versionCode", AppSettings.getInstance().getVersionCode());
                map.put("cnl", AppSettings.getInstance().getChannel());
                map.put("applicationId", AppSettings.getInstance().getApplicationId());
                map.put("did", DeviceInfo.getDeviceId(getApplication()));
                map.put("mcc", DeviceInfo.getSimMcc(getApplication()));
                map.put("mnc", DeviceInfo.getSimMnc(getApplication()));
                map.put("os_lang", DeviceInfo.getLanguage(getApplication()));
                map.put("os_country", DeviceInfo.getCountry(getApplication()));
                map.put("debug", AppSettings.getInstance().isDebug());
                ThreadUtil.runOnMain(() -> result.success(map));
            }).start();
        } else if (TextUtils.equals(call.method, "openAppStoreWithPkgName")) {
            boolean isOpenSuccess = AppStore.openAppStore(getApplication(), call.argument("pkgName"));
            // The rating toast shows only when the store opened and showRatingGuideToast is true;
            // because of the short-circuit, a false isOpenSuccess means the argument is never
            // read.
            if (isOpenSuccess && (Boolean) call.argument("showRatingGuideToast")) {
                RatingGuideToast.showToast(getApplication());
            }
            result.success(isOpenSuccess);
        } else if (TextUtils.equals(call.method, "sendEmail")) {
            // toAddress and subject are passed straight through, and the reply is whatever
            // EmailUtil.sendEmail returns.
            result.success(EmailUtil.sendEmail(getApplication(), call.argument("toAddress"), call.argument("subject")));
        }
    }
}
