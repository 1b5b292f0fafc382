/*
 * Serves app lists and the bypass package set to Flutter. getInstalledLocalAppsInfo builds, on a
 * background thread, one map per qualifying installed app with its label, package name and a PNG
 * of its icon; drawableToBitmap and compressBitmap turn each icon into those bytes. The bypass get
 * and set calls go to BypassPackageStore, also off the main thread, and each threaded reply is
 * posted back through ThreadUtil.runOnMain. isSupportAppsBypass answers at once.
 */
package com.obdador.tahiti.channel.handlers;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ThreadUtil;
import app.util.ToastUtil;

import com.obdador.tahiti.channel.MethodChannelHandler;
import com.obdador.tahiti.common.AppSettings;
import com.obdador.tahiti.coreservice.helper.BypassPackageStore;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class InstalledAppsHandler extends MethodChannelHandler {

    public InstalledAppsHandler(@NonNull BinaryMessenger binaryMessenger, @NonNull String name, @NonNull Activity activity) {
        super(binaryMessenger, name, activity);
    }

    @NonNull
    private List<Map<String, Object>> getInstalledApps() {
        PackageManager packageManager = getApplication().getPackageManager();
        // MATCH_UNINSTALLED_PACKAGES also returns packages that were uninstalled but kept their
        // data directories, so such apps can appear in the list.
        List<ApplicationInfo> list = packageManager.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES);
        List<Map<String, Object>> apps = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ApplicationInfo app = list.get(i);
            // skip this app itself and system apps that were never updated
            if (!TextUtils.equals(AppSettings.getInstance().getApplicationId(), app.packageName) && ((app.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 || (app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)) {
                Map<String, Object> map = new HashMap<>();
                map.put("label", app.loadLabel(packageManager).toString());
                map.put("packageName", app.packageName);
                // Loading and encoding every icon is the costly step, which is why the whole list
                // is built on a background thread.
                Bitmap bitmap = drawableToBitmap(app.loadIcon(packageManager));
                // Quality 100 is passed, but PNG is lossless and ignores the quality value.
                map.put("iconAsBytes", compressBitmap(bitmap, Bitmap.CompressFormat.PNG, 100));
                apps.add(map);
            }
        }
        return apps;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (TextUtils.equals(call.method, "getInstalledLocalAppsInfo")) {
            new Thread(() -> {
                // The list is complete before the reply, so Flutter receives all apps in one
                // message.
                List<Map<String, Object>> list = getInstalledApps();
                ThreadUtil.runOnMain(() -> result.success(list));
            }).start();
        } else if (TextUtils.equals(call.method, "isSupportAppsBypass")) {
            result.success(BypassPackageStore.isLollipopOrLater());
        } else if (TextUtils.equals(call.method, "getAppsBypassPackageName")) {
            new Thread(() -> {
                // Copied into an ArrayList, a type the standard codec can encode.
                List<String> list = new ArrayList<>(BypassPackageStore.getBypassPackages(getApplication()));
                ThreadUtil.runOnMain(() -> result.success(list));
            }).start();
        } else if (TextUtils.equals(call.method, "setAppsBypassPackageName")) {
            new Thread(() -> {
                // A missing argument becomes an empty list and is passed on as an empty set;
                // duplicate names collapse when copied into the HashSet.
                List<String> pkgList = call.argument("appsBypassPackageName");
                if (pkgList == null) {
                    pkgList = new ArrayList<>();
                }
                boolean success = BypassPackageStore.setBypassPackages(getApplication(), new HashSet<>(pkgList));
                ThreadUtil.runOnMain(() -> {
                    // The toast shows whatever the save returned; the boolean from
                    // setBypassPackages goes back as the result.
                    ToastUtil.showToast(getApplication(), "It will work on the next connection");
                    result.success(success);
                });
            }).start();
        }
    }

    @NonNull
    private byte[] compressBitmap(@NonNull Bitmap bitmap, @NonNull Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, quality, stream);
        return stream.toByteArray();
    }

    @NonNull
    private Bitmap drawableToBitmap(@NonNull Drawable drawable) {
        // createBitmap rejects a width or height of zero or below, and getIntrinsicWidth and
        // getIntrinsicHeight return -1 for a drawable with no intrinsic size, so such a side is 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable is scaled to the whole canvas, so a 48 by 48 intrinsic icon fills a 48 by
        // 48 bitmap, and a drawable with no intrinsic size is drawn into a single pixel.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
