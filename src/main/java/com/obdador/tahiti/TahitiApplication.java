/*
 * Runs once per process at application start, setting up shared settings and logging before any
 * component uses them and keeping the reporting setup to the main process.
 */
package com.obdador.tahiti;

import android.app.Application;

import app.statistic.EventReporter;
import app.util.Logger;
import app.util.ProcessUtil;

import com.ironmeta.security.turbo.proxy.vpntomato.R;
import com.obdador.tahiti.common.AppSettings;
import com.obviro.buychannel.kochava.TrackerInitializer;

/**
 * Starts what the rest of the app reads: the app settings (before anything loads ServiceActions),
 * and the log switch in every process of the app; statistics (EventReporter.init also reads the
 * device payload) and the attribution tracker in the main process only.
 */
public class TahitiApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: the next line reads AppSettings.getInstance(), which is null until init
        // has run.
        AppSettings.init(this);
        Logger.setDebug(AppSettings.getInstance().isDebug());
        if (ProcessUtil.isMainProcess(this)) {
            EventReporter.init(this);
            TrackerInitializer.initTracker(this, getString(R.string.cfgs_kochava_app_guid));
        }
    }
}
