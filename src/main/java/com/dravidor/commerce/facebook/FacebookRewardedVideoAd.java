/*
 * Wraps a Facebook rewarded video. The load task, run on the main thread, creates the SDK object
 * and stores it in rewardedVideoAd before loading, so destroy() can release it even before a fill.
 */
package com.dravidor.commerce.facebook;

import android.content.Context;

import com.dravidor.commerce.ads.ad.AbsVideo;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.thread.ThreadExecutorProxy;
import com.facebook.ads.RewardedVideoAd;

/**
 * A wrapper class for {@link RewardedVideoAd}
 */
public class FacebookRewardedVideoAd extends AbsVideo {

    RewardedVideoAd rewardedVideoAd;

    public FacebookRewardedVideoAd(AdConfig2 adsCfg) {
        super(adsCfg);
    }

    /**
     * Returns false without looking up any class.
     */
    @Override public boolean checkLoadAdEnv(Context context) {
        return false;
    }

    @Override public void destroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }


    @Override protected void loadAdbean(AbstractAd.AdCallbackImpl listener) {
        ThreadExecutorProxy.getInstance()
                .runOnMainThread(new FacebookRewardedVideoLoadTask(this, listener));
    }

    @Override public void show() {
        rewardedVideoAd.show();
    }

    /**
     * Null before a load and whenever the SDK reports the ad invalidated.
     */
    @Override public Object getAdObject() {
        return rewardedVideoAd != null && !rewardedVideoAd.isAdInvalidated() ? rewardedVideoAd : null;
    }
}
