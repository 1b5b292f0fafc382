/*
 * Creates the SDK rewarded video with the ad's context and unit id and stores it on the wrapper
 * before attaching the listener and loading, so the wrapper holds it from the first callback on.
 */
package com.dravidor.commerce.facebook;

import com.dravidor.commerce.base.AbstractAd;
import com.facebook.ads.RewardedVideoAd;

class FacebookRewardedVideoLoadTask implements Runnable {
    final FacebookRewardedVideoAd ad;
    final AbstractAd.AdCallbackImpl listener;

    FacebookRewardedVideoLoadTask(FacebookRewardedVideoAd ad,
        AbstractAd.AdCallbackImpl listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override public void run() {
        ad.rewardedVideoAd = new RewardedVideoAd(ad.mAdContext, ad.getAdUnitId());
        ad.rewardedVideoAd.setAdListener(new FacebookRewardedVideoListener(this));
        ad.rewardedVideoAd.loadAd();
    }
}
