/*
 * Reads the package name, version, channel metadata and debug flag once in the constructor and
 * serves them from an immutable instance. If the package lookup fails, the version name and code
 * fall back to an empty string and 0; a missing metadata bundle or channel key gives an empty
 * channel.
 */
package com.obdador.tahiti.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's identity and build facts, read once from the package. Each process initialises it
 * through {@link #init(Context)} before anything reads it (ServiceActions reads it at class load).
 */
public class AppSettings {
    private static final int OFFSET_BASE = 0;
    /**
     * volatile because getInstance reads it without locking while init writes it under the class
     * lock.
     */
    private static volatile AppSettings instance;

    private final String packageName;
    private final String versionName;
    private final int versionCode;
    private final String channel;
    private final boolean debug;

    private AppSettings(Context context) {
        packageName = context.getPackageName();
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = info == null ? "" : info.versionName;
        versionCode = info == null ? 0 : info.versionCode;
        ApplicationInfo appInfo = context.getApplicationInfo();
        Bundle metaData = appInfo.metaData;
        channel = metaData == null ? "" : metaData.getString("channel", "");
        // Debug comes from the manifest's debuggable flag, not from a build constant.
        debug = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppSettings(context.getApplicationContext());
        }
    }

    /**
     * Returns null before init has run.
     */
    public static AppSettings getInstance() {
        return instance;
    }

    public String getApplicationId() {
        return packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Current time in seconds. */
    public int getTimestamp() {
        // Divides milliseconds by 1000 and narrows to int; for example, 5999 ms gives 5.
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public int getOffsetBase() {
        return OFFSET_BASE;
    }
}
