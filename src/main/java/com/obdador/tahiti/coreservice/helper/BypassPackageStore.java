/*
 * Reads and writes a set of package names kept under a single preference key through
 * AppPreferences. It also reports whether the device runs Lollipop or newer.
 */
package com.obdador.tahiti.coreservice.helper;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.obdador.tahiti.common.AppPreferences;

import java.util.HashSet;
import java.util.Set;

public class BypassPackageStore {

    @NonNull
    public static Set<String> getBypassPackages(@NonNull Context context) {
        // Returns a new empty set when nothing is stored; getter and setter pass the same flag and
        // key, so both use one entry.
        return AppPreferences.getInstance(context)
                .getStringSet(false, "key_multi_process_core_service_apps_bypass_package_name", new HashSet<>());
    }

    public static boolean setBypassPackages(@NonNull Context context, @NonNull Set<String> packages) {
        // Returns whatever AppPreferences.putStringSet reports.
        return AppPreferences.getInstance(context)
                .putStringSet(false, "key_multi_process_core_service_apps_bypass_package_name", packages);
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
