/*
 * Forwards a Facebook banner's events to the load task's callback, always naming the
 * FacebookBannerAd rather than the SDK's Ad.
 */
package com.dravidor.commerce.facebook;

import com.dravidor.commerce.StatusCode;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import common.util.log.AdLog;

class FacebookBannerListener implements AdListener {
  final FacebookBannerLoadTask loadTask;
  FacebookBannerListener(FacebookBannerLoadTask loadTask) {
    this.loadTask = loadTask;
  }
  @Override public void onAdClicked(Ad ad) {
    loadTask.listener.onAdClicked(loadTask.bannerAd);
  }

  /**
   * The banner has held the view since the load task built it; it is set again here.
   */
  @Override public void onAdLoaded(Ad ad) {
    this.loadTask.bannerAd.adView = (AdView) ad;
    loadTask.listener.onAdLoaded(loadTask.bannerAd);
  }

  /**
   * Every SDK error is reported as NO_FILL; the SDK code and message appear only in the log.
   */
  @Override public void onError(Ad ad, AdError adError) {
    AdLog.e(loadTask.bannerAd.getPosition(), "loadFaceBookBannerAd",
        adError.getErrorCode() + " ", adError.getErrorMessage());
    loadTask.listener.handleError(loadTask.bannerAd, StatusCode.NO_FILL);
  }

  /**
   * The SDK's logged impression is what counts as the banner's impression.
   */
  @Override public void onLoggingImpression(Ad ad) {
    loadTask.listener.onAdImpression(loadTask.bannerAd);
  }
}
