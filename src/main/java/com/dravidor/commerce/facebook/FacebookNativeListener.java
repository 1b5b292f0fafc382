/*
 * Turns a Facebook native ad's callbacks into calls on the load task's listener, and on a fill
 * records the SDK ad on the wrapper before announcing it.
 */
package com.dravidor.commerce.facebook;

import com.dravidor.commerce.StatusCode;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import common.util.log.AdLog;

class FacebookNativeListener implements NativeAdListener {

  final FacebookNativeLoadTask loadTask;

  FacebookNativeListener(FacebookNativeLoadTask loadTask) {
    this.loadTask = loadTask;
  }

  @Override public void onMediaDownloaded(Ad ad) {

  }

  @Override public void onAdClicked(Ad ad) {
    // An ad was clicked.
    loadTask.listener.onAdClicked(loadTask.ad);
    AdLog.e(loadTask.ad.getPosition(), "loadFaceBookNativeAd", "onAdClicked ");

  }

  @Override public void onAdLoaded(Ad ad) {

    // The field is set, the ad marked loaded and the ad passed to loadNativeAd before onAdLoaded.
    // Code reacting to that callback, such as rendering through createRenderer, therefore finds
    // nativeAd set.
    loadTask.ad.nativeAd = (NativeAd) ad;
    loadTask.ad.setLoaded();
    loadTask.ad.loadNativeAd(loadTask.ad.nativeAd);
    loadTask.listener.onAdLoaded(loadTask.ad);
  }

  /**
   * Every error becomes NO_FILL; details are only logged.
   */
  @Override public void onError(Ad ad, AdError adError) {
    AdLog.e(loadTask.ad.getPosition(), "loadFaceBookNativeAd",
        adError.getErrorCode() + " ", adError.getErrorMessage());
    loadTask.listener.handleError(loadTask.ad, StatusCode.NO_FILL);
  }
 @Override public void onLoggingImpression(Ad ad) {
    loadTask.listener.onAdImpression(loadTask.ad);
   AdLog.e(loadTask.ad.getPosition(), "loadFaceBookNativeAd", "onLoggingImpression ");

  }
}
