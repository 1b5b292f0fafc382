/*
 * Translates Mobile Ads rewarded-video callbacks into the SDK's listener calls. Load, open,
 * leaving the app and close map to onAdLoaded, onAdImpression, onAdClicked and onAdClosed. Reward,
 * start and close also reach the reward-specific methods, and completion reaches no listener.
 */
package com.dravidor.commerce.admob;

import common.util.log.AdLog;

import com.dravidor.commerce.StatusCode;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Forwards rewarded-video events from the Mobile Ads SDK to the callback of the task that started
 * the load. Every log line is tagged with the ad's position.
 */
class AdmobRewardedVideoListener implements RewardedVideoAdListener {

    /**
     * The task's ad and listener are read through this reference at every event and are not copied
     * at construction.
     */
    final RewardedVideoLoadTask owner;

    AdmobRewardedVideoListener(RewardedVideoLoadTask owner) {
        this.owner = owner;
    }


    @Override
    public void onRewarded(RewardItem item) {
        // The RewardItem's type and amount are not passed on; the listener learns only that a
        // reward was earned.
        AdLog.d(owner.ad.getPosition(), "loadAdmobVideoAd(Video-onRewarded");
        owner.listener.onRewarded();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // onAdClosed runs before onRewardedVideoAdClosed, so the general close handler sees the ad
        // before the video-specific one does.
        owner.listener.onAdClosed(owner.ad);
        owner.listener.onRewardedVideoAdClosed();
        AdLog.d(owner.ad.getPosition(), "loadAdmobVideoAd(Video-onRewardedVideoAdClosed");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        AdLog.e(owner.ad.getPosition(), "loadAdmobVideoAd", "(Failed to load Ad), errorMsg:" + errorCode + ")");

        // Every load error code is reported as NO_FILL; the numeric code reaches only the log.
        owner.listener.handleError(owner.ad, StatusCode.NO_FILL);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        AdLog.d(owner.ad.getPosition(), "loadAdmobVideoAd(Video-onRewardedVideoAdLeftApplication");
        // Leaving the application is the only event reported as a click.
        owner.listener.onAdClicked(owner.ad);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        AdLog.d(owner.ad.getPosition(), "loadAdmobVideoAd(Video-onLoaded");
        owner.listener.onAdLoaded(owner.ad);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        AdLog.d(owner.ad.getPosition(), "loadAdmobVideoAd(Video-onRewardedVideoAdOpened");
        // Opening the ad counts as the impression.
        owner.listener.onAdImpression(owner.ad);
    }

    @Override
    public void onRewardedVideoStarted() {
        AdLog.d(owner.ad.getPosition(), "loadAdmobVideoAd(Video-onRewardedVideoStarted");
        owner.listener.onRewardedVideoStarted();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

}
