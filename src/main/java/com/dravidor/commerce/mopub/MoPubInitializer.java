/*
 * Starts the MoPub SDK with a configuration built from the ad unit id, an SdkInitListener for the
 * consent step, and debug logging only when AdLog is in debug mode. Each load task calls it at the
 * start of its run.
 */
package com.dravidor.commerce.mopub;

import android.content.Context;

import common.util.log.AdLog;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;

public class MoPubInitializer {

    //需要在调用API前调用
    public static void init(Context context, String adUnitId) {
        try {
            SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(adUnitId);
            if (AdLog.isDebug()) {
                configBuilder.withLogLevel(MoPubLog.LogLevel.DEBUG);
            }
            MoPub.initializeSdk(context, configBuilder.build(), new SdkInitListener());

        }catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
