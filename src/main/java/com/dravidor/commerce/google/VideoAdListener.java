/*
 * Maps rewarded video SDK events onto the callback held by the load task, reaching both the video
 * and the callback through owner. Load, failure, open, start, reward, leaving the app and close
 * are forwarded to matching callback methods, with open counted as an impression and leaving the
 * app counted as a click.
 */
package com.dravidor.commerce.google;

import common.util.log.AdLog;

import com.dravidor.commerce.StatusCode;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class VideoAdListener implements RewardedVideoAdListener {

    final LoadVideoTask owner;

    VideoAdListener(LoadVideoTask owner) {
        this.owner = owner;
    }


    @Override
    public void onRewarded(RewardItem item) {
        AdLog.d(owner.video.getPosition(), "loadGoogleVideoAd(Video-onRewarded");
        owner.callback.onRewarded();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        owner.callback.onAdClosed(owner.video);
        // Close is reported twice: first as the generic ad close with the video, then as the
        // rewarded-video close with no arguments.
        owner.callback.onRewardedVideoAdClosed();
        AdLog.d(owner.video.getPosition(), "loadGoogleVideoAd(Video-onRewardedVideoAdClosed");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The numeric SDK error code is only logged; the callback receives NO_FILL whatever the
        // code is.
        AdLog.e(owner.video.getPosition(), "loadGoogleVideoAd", "(Failed to load Ad), errorMsg:" + errorCode + ")");

        owner.callback.handleError(owner.video, StatusCode.NO_FILL);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        AdLog.d(owner.video.getPosition(), "loadGoogleVideoAd(Video-onRewardedVideoAdLeftApplication");
        owner.callback.onAdClicked(owner.video);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        AdLog.d(owner.video.getPosition(), "loadGoogleVideoAd(Video-onLoaded");
        owner.callback.onAdLoaded(owner.video);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        AdLog.d(owner.video.getPosition(), "loadGoogleVideoAd(Video-onRewardedVideoAdOpened");
        owner.callback.onAdImpression(owner.video);
    }

    @Override
    public void onRewardedVideoStarted() {
        AdLog.d(owner.video.getPosition(), "loadGoogleVideoAd(Video-onRewardedVideoStarted");
        owner.callback.onRewardedVideoStarted();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

}
