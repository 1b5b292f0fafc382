/*
 * Counts an app open whenever the activity whose class name matches
 * AppLifecycleTracker.mainActivityName is created. Every other lifecycle callback is left empty. A
 * new creation of that activity, such as after a configuration change, posts again.
 */
package app.cache.upload;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.statistic.EventReporter;

/**
 * Records a user open each time the main activity is created.
 */
class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    final AppLifecycleTracker tracker;

    ActivityLifecycleHandler(AppLifecycleTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The full class name is compared, so a subclass or another activity with the same simple
        // name does not match.
        if (activity.getClass().getName().equals(AppLifecycleTracker.mainActivityName)) {
            // True marks the post as an open; NetworkChangeReceiver posts the same statistic with
            // false.
            EventReporter.postUserStatistic(activity.getApplicationContext(), true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
