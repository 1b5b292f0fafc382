/*
 * Copies the Facebook native config onto the ad, then creates the SDK NativeAd and starts its load
 * with a listener tied to this task.
 */
package com.dravidor.commerce.facebook;

import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.adscfg.AbsAdConfig;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

class FacebookNativeLoadTask implements Runnable {
  final FacebookNativeAd ad;
  final AbstractAd.AdCallbackImpl listener;
  FacebookNativeLoadTask(FacebookNativeAd ad, AbstractAd.AdCallbackImpl listener) {
    this.ad = ad;
    this.listener = listener;
  }
  @Override public void run() {

    AbsAdConfig adCfg = ad.mAdsConfigWrapper.getAdsParams().mFacebookAdConfig;
    // With no Facebook config the native config becomes null; the value is both stored in the
    // field and passed to setNativeConfig.
    ad.nativeConfig = adCfg != null ? adCfg.getNativeConfig() : null;
    ad.setNativeConfig(ad.nativeConfig);
    NativeAdBase nativeAd = new NativeAd(ad.mAdContext, ad.getAdUnitId());
    nativeAd.setAdListener(new FacebookNativeListener(this));
    // Initiate a request to load an ad.
    nativeAd.loadAd();

  }
}
