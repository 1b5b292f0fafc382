/*
 * Runs on the main thread. It chooses the banner size, builds the Facebook AdView on the
 * application context, hands the view to the banner and starts the load with a listener bound to
 * this task.
 */
package com.dravidor.commerce.facebook;

import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.adscfg.FacebookAdConfig;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

class FacebookBannerLoadTask implements Runnable {
  final FacebookBannerAd bannerAd;
  final AbstractAd.AdCallbackImpl listener;

  FacebookBannerLoadTask(FacebookBannerAd bannerAd, AbstractAd.AdCallbackImpl listener) {
    this.bannerAd = bannerAd;
    this.listener = listener;
  }
  @Override public void run() {
    // Size is chosen in order: the default, then the Facebook config's mBannerSize if set, then
    // the ad type. For example, a configured size with type 1 still ends as BANNER_320_50.
    AdSize size = AdSize.BANNER_HEIGHT_90;
    FacebookAdConfig fbCfg = bannerAd.mAdsConfigWrapper.getAdsParams().mFacebookAdConfig;
    if (fbCfg != null && fbCfg.mBannerSize != null) {
      size = fbCfg.mBannerSize;
    }
    // the ad type overrides any configured banner size
    if (bannerAd.mAdsConfigWrapper.getAdsConfigTrs().getAdType() == 5) {
      size = AdSize.RECTANGLE_HEIGHT_250;
    } else if (bannerAd.mAdsConfigWrapper.getAdsConfigTrs().getAdType() == 1) {
      size = AdSize.BANNER_320_50;
    }
    try {
      AdView adView = new AdView(bannerAd.mAdContext.getApplicationContext(),
          bannerAd.getAdUnitId(), size);
      // Held by the banner at once, so a destroy before the fill or after a failure reaches it.
      bannerAd.adView = adView;
      adView.setAdListener(new FacebookBannerListener(this));
      adView.loadAd();
    } catch (Throwable e) {
      // Only printed: the listener gets no callback from this failure.
      e.printStackTrace();
    }
  }
}
