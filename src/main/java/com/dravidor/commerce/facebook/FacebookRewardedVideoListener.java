/*
 * Maps Facebook rewarded-video callbacks onto the load task's listener and logs each one. The SDK
 * object is already on the wrapper, so a fill is simply reported.
 */
package com.dravidor.commerce.facebook;

import com.dravidor.commerce.StatusCode;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import common.util.log.AdLog;

class FacebookRewardedVideoListener implements RewardedVideoAdListener {
  final FacebookRewardedVideoLoadTask loadTask;

  FacebookRewardedVideoListener(FacebookRewardedVideoLoadTask loadTask) {
    this.loadTask = loadTask;
  }
  @Override public void onAdLoaded(Ad ad) {
    AdLog.d(loadTask.ad.getPosition(), "loadFbVideoAd(Video-onLoaded");
    loadTask.listener.onAdLoaded(loadTask.ad);
  }

  /**
   * Any error reaches the listener as NO_FILL; only the message, not the code, is logged.
   */
  @Override public void onError(Ad ad, AdError error) {
    AdLog.e(loadTask.ad.getPosition(), "loadFbVideoAd",
        "(Failed to load Ad), errorMsg:" + error.getErrorMessage() + ")");
    loadTask.listener.handleError(loadTask.ad, StatusCode.NO_FILL);
  }

  @Override public void onAdClicked(Ad ad) {
    AdLog.d(loadTask.ad.getPosition(), "loadFbVideoAd(Video-onAdClicked");
    loadTask.listener.onAdClicked(loadTask.ad);
  }

  /**
   * A close is reported twice, in order: first as the generic onAdClosed, then as the
   * rewarded-specific close.
   */
  @Override public void onRewardedVideoClosed() {
    AdLog.d(loadTask.ad.getPosition(), "loadFbVideoAd(Video-onRewardedVideoClosed");
    loadTask.listener.onAdClosed(loadTask.ad);
    loadTask.listener.onRewardedVideoAdClosed();
  }

  @Override public void onRewardedVideoCompleted() {
    AdLog.d(loadTask.ad.getPosition(), "loadFbVideoAd(Video-onRewardedVideoCompleted");
    // Completion is the only event here that triggers onRewarded.
    loadTask.listener.onRewarded();
  }

  @Override public void onLoggingImpression(Ad ad) {
    AdLog.d(loadTask.ad.getPosition(), "loadFbVideoAd(Video-onLoggingImpression");
    loadTask.listener.onAdImpression(loadTask.ad);
  }
}
