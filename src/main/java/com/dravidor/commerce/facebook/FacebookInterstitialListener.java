/*
 * Relays a Facebook interstitial's callbacks to the load task's listener with the wrapper as the
 * ad, and stores the loaded SDK object on the wrapper.
 */
package com.dravidor.commerce.facebook;

import com.dravidor.commerce.StatusCode;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import common.util.log.AdLog;

class FacebookInterstitialListener implements InterstitialAdListener {
  final FacebookInterstitialLoadTask loadTask;
  FacebookInterstitialListener(FacebookInterstitialLoadTask loadTask) {
    this.loadTask = loadTask;
  }
  /**
   * The impression is reported when the interstitial is displayed; onLoggingImpression below only
   * logs.
   */
  @Override public void onInterstitialDisplayed(Ad ad) {
    loadTask.listener.onAdImpression(loadTask.ad);
  }

  @Override public void onInterstitialDismissed(Ad ad) {
    loadTask.listener.onAdClosed(loadTask.ad);
  }

  /**
   * All SDK errors map to NO_FILL; the code and message go to the log.
   */
  @Override public void onError(Ad ad, AdError adError) {
    AdLog.e(loadTask.ad.getPosition(), "loadFaceBookInterstitialAd",
        adError.getErrorCode() + " ", adError.getErrorMessage());
    loadTask.listener.handleError(loadTask.ad, StatusCode.NO_FILL);
  }

  @Override public void onAdLoaded(Ad ad) {
    // Stored before onAdLoaded, so a show() triggered by that callback finds the ad.
    this.loadTask.ad.interstitialAd = (InterstitialAd) ad;
    loadTask.listener.onAdLoaded(loadTask.ad);
  }

  @Override public void onAdClicked(Ad ad) {
    loadTask.listener.onAdClicked(loadTask.ad);
  }

  @Override public void onLoggingImpression(Ad ad) {
    AdLog.e(loadTask.ad.getPosition(), "loadFaceBookInterstitialAd", "onLoggingImpression");
  }
}
