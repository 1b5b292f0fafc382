/*
 * Sets up app-wide statistics tracking when constructed with the Application. It records the main
 * activity's class name in a static field, registers an ActivityLifecycleHandler that holds this
 * tracker, and schedules the repeating upload alarm. The main activity is the first activity whose
 * meta-data marks it as the entrance, or else the package's launch intent target. The
 * constructor's order sets mainActivityName before any lifecycle callback registered here can run.
 */
package app.cache.upload;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.alarm.AlarmScheduler;
import app.util.Logger;

public class AppLifecycleTracker {

    /**
     * Set to true after a scan that ends without a match; while it is true, findEntranceActivity
     * returns an empty string at once.
     */
    private static Boolean initialized = false; //preventing multi threads
    /**
     * Static, so it is shared by every instance; stays null if both lookups fail.
     */
    static String mainActivityName = null;

    public AppLifecycleTracker(Application application) {
        resolveMainActivity(application);
        registerLifecycle(application);
        scheduleAlarm(application);
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(this));
    }

    /**
     * Alarm ID 10009 with this action identifies the alarm, so a new tracker replaces the existing
     * alarm; the interval is 4 × 60 × 60 × 1000 = 14,400,000 ms, and the first broadcast comes one
     * interval after scheduling.
     */
    private static void scheduleAlarm(Context context) {
        //设置定时器，每个4小时上传一次统计数据
        AlarmScheduler.schedule(
                context,
                10009,
                4 * 60 * 60 * 1000,
                "alarm_task_submit_common_statistics");
    }

    private void resolveMainActivity(Context context) {
        try {
            String activityName = findEntranceActivity(context);

            // Fallback when no entrance activity is flagged. A null launch intent or component
            // throws here and is caught, leaving mainActivityName unchanged.
            if (TextUtils.isEmpty(activityName)) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                ComponentName component = intent.getComponent();
                activityName = component.getClassName();
            }
            mainActivityName = activityName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logInfo("Statistic2", "jdoe getMainActivity: " + mainActivityName);
    }


    private String findEntranceActivity(Context context) {
        synchronized (initialized) {
            if (!initialized) { //not initialized yet.
                Context appContext = context.getApplicationContext();
                PackageManager pm = appContext.getPackageManager();
                try {
                    // GET_META_DATA is needed so each ActivityInfo carries the metaData bundle
                    // checked below.
                    PackageInfo packInfo = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
                    ActivityInfo infoArray[] = packInfo.activities;

                    if (infoArray != null && infoArray.length > 0) {
                        for (int j = 0; j < infoArray.length; j++) {
                            Bundle metaData = infoArray[j].metaData;
                            if (metaData != null) {
                                // Returns the first activity in the array whose boolean meta-data
                                // entrance is true; getBoolean gives false when the key is absent.
                                if (metaData.getBoolean("entrance")) {
                                    return infoArray[j].name;
                                }
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                //have been initialized
                return "";
            }
            initialized = true;
            return "";
        }
    }

}
