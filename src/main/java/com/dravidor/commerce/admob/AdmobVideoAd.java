/*
 * Wraps the Google Mobile Ads rewarded video for the shared ad base. The SDK is initialized in the
 * constructor. loadAdbean checks for an Activity and posts RewardedVideoLoadTask to the main
 * thread, and that task stores the SDK instance in rewardedVideoAd for show() and getAdObject().
 * The field stays null until the task has run, and destruction is also posted to the main thread.
 */
package com.dravidor.commerce.admob;

import android.app.Activity;
import android.content.Context;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.ads.ad.AbsVideo;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.thread.ThreadExecutorProxy;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import common.util.log.AdLog;

/**
 * A wrapper class for {@link RewardedVideoAd}
 *
 * The ad instance is obtained through {@link MobileAds}.
 */
public class AdmobVideoAd extends AbsVideo {

    RewardedVideoAd rewardedVideoAd;

    public AdmobVideoAd(AdConfig2 adsCfg) {
        super(adsCfg);
        MobileAds.initialize(mAdContext, getAdUnitId());
    }

    /**
     * Reports whether the SDK class can be loaded; any Throwable from the lookup, such as a
     * missing class, is logged and yields false.
     */
    @Override public boolean checkLoadAdEnv(Context context) {
        try {
            String videoAdsCls = "com.google.android.gms.ads.reward.RewardedVideoAd";
            Class<?> cls = Class.forName(videoAdsCls);
            AdLog.d(getPosition(), "loadAdmobVideoAd", videoAdsCls, ", ", cls.getName());
            return true;
        } catch (Throwable e) {
            AdLog.e(getPosition(), "loadAdmobVideoAd", "com.google.android.gms.ads.reward.RewardedVideoAd", " not exist!");
        }

        return false;
    }

    @Override public void destroy() {

        ThreadExecutorProxy.getInstance().runOnMainThread(new AdmobVideoDestroyTask(this));
    }

    @Override protected void loadAdbean(AbstractAd.AdCallbackImpl listener) {
        final Activity activity = mAdContext.getActivity();
        // The rewarded instance is obtained for an Activity, so without one the load fails at once
        // with INVALID_PARAMS and no task is posted.
        if (activity == null) {
            AdLog.e(getPosition(), "loadAdmobVideoAd fail Video needs Activity!");
            listener.handleError(this, StatusCode.INVALID_PARAMS.appendExtraMsg("InterstitialAd needs Activity"));
            return;
        }

        ThreadExecutorProxy.getInstance().runOnMainThread(
                new RewardedVideoLoadTask(this, activity, listener));

    }

    @Override public void show() {
        rewardedVideoAd.show();
    }

    @Override public Object getAdObject() {
        return rewardedVideoAd;
    }


}
