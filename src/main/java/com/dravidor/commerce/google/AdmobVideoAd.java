/*
 * Rewarded video ad backed by Google Mobile Ads. The constructor initializes the SDK. loadAdbean
 * checks for an Activity and posts a LoadVideoTask, whose VideoAdListener turns SDK events into
 * callback calls. rewardedVideoAd is the state shared with the tasks; it stays null until a load
 * task runs. destroy posts a DestroyVideoTask, which skips the ad while it is null.
 */
package com.dravidor.commerce.google;

import android.app.Activity;
import android.content.Context;

import common.util.log.AdLog;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.ads.ad.AbsVideo;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.thread.ThreadExecutorProxy;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class AdmobVideoAd extends AbsVideo {

    /**
     * Written by LoadVideoTask and read by show, getAdObject and DestroyVideoTask; it is
     * package-private so those tasks can reach it.
     */
    RewardedVideoAd rewardedVideoAd;

    public AdmobVideoAd(AdConfig2 adConfig2) {
        super(adConfig2);
        MobileAds.initialize(mAdContext, getAdUnitId());
    }

    @Override
    public boolean checkLoadAdEnv(Context context) {
        try {
            // Reflection probe: any Throwable, not only ClassNotFoundException, makes the
            // environment check return false.
            Class<?> loadClass = Class.forName("com.google.android.gms.ads.reward.RewardedVideoAd");
            AdLog.d(getPosition(), "loadAdmobVideoAd", "com.google.android.gms.ads.reward.RewardedVideoAd", ", ",
                    loadClass.getName());
            return true;
        }catch (Throwable e) {
            AdLog.e(getPosition(),"loadAdmobVideoAd", "com.google.android.gms.ads.reward.RewardedVideoAd",
                    " not exist!");
            return false;
        }
    }

    @Override
    public void destroy() {
        ThreadExecutorProxy.getInstance().runOnMainThread(new DestroyVideoTask(this));
    }

    @Override
    protected void loadAdbean(AbstractAd.AdCallbackImpl callback) {
        Activity activity = mAdContext.getActivity();
        // Without an Activity the load fails at once with INVALID_PARAMS and no task is posted.
        if(activity == null) {
            AdLog.e(getPosition(),"loadGoogleVideoAd fail Video needs Activity!");
            callback.handleError(
                    AdmobVideoAd.this, StatusCode.INVALID_PARAMS.appendExtraMsg("InterstitialAd needs Activity"));
            return;
        }

        ThreadExecutorProxy.getInstance().runOnMainThread(new LoadVideoTask(this, activity, callback));
    }

    @Override
    public void show() {
        rewardedVideoAd.show();
    }

    @Override
    public Object getAdObject() {
        return rewardedVideoAd;
    }
}
