// Stand-in for the MoPub SDK (com.mopub.common.MoPub): SDK start and the consent manager, no network.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {

    private static PersonalInfoManager personalInfoManager;

    /** Starts the SDK; the listener hears on the main looper that it is ready. */
    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        MoPubLog.setLogLevel(configuration.logLevel);
        if (personalInfoManager == null) {
            personalInfoManager = new PersonalInfoManager();
        }
        MoPubLog.i("SDK initialized for ad unit " + configuration.adUnitId);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitializationFinished();
                }
            });
        }
    }

    /** The consent manager; null until the SDK was started. */
    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }
}
