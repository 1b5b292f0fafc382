/*
 * Builds the SDK interstitial with the ad's context and unit id and starts its load; the wrapper
 * holds it only after the listener sees a fill.
 */
package com.dravidor.commerce.facebook;

import com.dravidor.commerce.base.AbstractAd;
import com.facebook.ads.InterstitialAd;
import common.util.log.AdLog;

class FacebookInterstitialLoadTask implements Runnable {
  final FacebookInterstitialAd ad;
  final AbstractAd.AdCallbackImpl listener;
  FacebookInterstitialLoadTask(FacebookInterstitialAd ad, AbstractAd.AdCallbackImpl listener) {
    this.ad = ad;
    this.listener = listener;
  }

  @Override public void run() {
    InterstitialAd interstitialAd = new InterstitialAd(ad.mAdContext, ad.getAdUnitId());
    interstitialAd.setAdListener(new FacebookInterstitialListener(this));
    // Initiate a request to load an ad.
    try {
      interstitialAd.loadAd();
    } catch (Exception e) {
      // An exception from loadAd is logged only; the listener gets no error from it.
      AdLog.e(ad.getPosition(), "loadFaceBookInterstitialAd", e.getMessage());
    }
  }
}
