/*
 * Maps the configured ad type to a Facebook ad wrapper and starts its load with the caller's
 * listener, or signals an error on the config's lock when no wrapper fits.
 */
package com.dravidor.commerce.facebook;

import com.dravidor.commerce.AdListener;
import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AdLoader;
import com.dravidor.commerce.config.AdConfig2;

public class FacebookAdFactory implements AdLoader {
  @Override public void load(AdConfig2 adsCfg, AdListener adListener) {
    AdInterface ad = createAd(adsCfg);
    // A type with no Facebook ad fails the load through the caller's lock.
    if (ad == null) {
      adsCfg.getAdLock().notifyError();
      return;
    }
    ad.loadAd(adListener);
  }

  public AdInterface createAd(AdConfig2 adsCfg) {
    // Types 1 and 5 both give a banner, whose load task later picks BANNER_320_50 for 1 and
    // RECTANGLE_HEIGHT_250 for 5; an unlisted type such as 7 returns null.
    switch (adsCfg.getAdsConfigTrs().getAdType()) {
      case 1:
      case 5:
        return new FacebookBannerAd(adsCfg);
      case 2:
        return new FacebookInterstitialAd(adsCfg);
      case 3:
        return new FacebookNativeAd(adsCfg);
      case 4:
        return new FacebookRewardedVideoAd(adsCfg);
      default:
        return null;
    }
  }

}
