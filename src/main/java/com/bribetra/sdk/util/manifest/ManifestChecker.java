/*
 * Checks the manifest for the activities a network needs. Callers register each activity with
 * addActivity, then call check, which asks the PackageManager for each one in the order they were
 * added. It throws on the first activity that is missing or that lacks the configChanges flags
 * asked for.
 */
package com.bribetra.sdk.util.manifest;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.bribetra.sdk.errors.exceptions.MissingManifestEntryException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Checks that the app's manifest declares the activities a network needs, with the
 * android:configChanges flags it asks for.
 */
public final class ManifestChecker {

    private final String networkName;
    private final Context context;
    /**
     * A LinkedHashMap, so checks and the first failure follow addActivity order. A second call
     * with the same class name replaces the earlier attributes.
     */
    private final Map<String, Map<String, String>> activities = new LinkedHashMap<>();

    public ManifestChecker(String networkName, Context context) {
        this.networkName = networkName;
        this.context = context;
    }

    public void addActivity(String className, Map<String, String> attributes) {
        this.activities.put(className, attributes);
    }

    public void check() throws MissingManifestEntryException {
        PackageManager pm = this.context.getPackageManager();
        for (Map.Entry<String, Map<String, String>> activity : this.activities.entrySet()) {
            ActivityInfo info;
            try {
                // The ComponentName uses the app's own package, so the class must be declared in
                // this app's manifest.
                info = pm.getActivityInfo(new ComponentName(this.context, activity.getKey()), 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new MissingManifestEntryException(this.networkName + " needs the activity "
                        + activity.getKey() + " in the manifest");
            }
            // Only this attribute is checked; any other keys in the map are ignored.
            String configChanges = activity.getValue().get("android:configChanges");
            if (configChanges != null) {
                int wanted = ManifestChecker.configFlags(configChanges);
                // Needs every wanted flag; extra declared flags are fine. For example,
                // "orientation|screenSize" passes only if both bits are set.
                if ((info.configChanges & wanted) != wanted) {
                    throw new MissingManifestEntryException(this.networkName + " needs android:configChanges=\""
                            + configChanges + "\" on " + activity.getKey());
                }
            }
        }
    }

    private static int configFlags(String names) {
        int flags = 0;
        // Split on "|" without trimming. A name with spaces or an unknown name adds no flag, and
        // an empty string yields 0, which always passes.
        for (String name : names.split("\\|")) {
            if ("keyboardHidden".equals(name)) {
                flags |= ActivityInfo.CONFIG_KEYBOARD_HIDDEN;
            } else if ("orientation".equals(name)) {
                flags |= ActivityInfo.CONFIG_ORIENTATION;
            } else if ("screenSize".equals(name)) {
                flags |= ActivityInfo.CONFIG_SCREEN_SIZE;
            }
        }
        return flags;
    }
}
