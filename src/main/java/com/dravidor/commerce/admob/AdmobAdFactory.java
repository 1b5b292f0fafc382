/*
 * AdMob's AdLoader: load maps the slot's ad type code to a concrete AdMob ad and starts it with
 * the app's listener, or reports failure on the slot's lock when the type has no AdMob ad.
 * createAd can also be called on its own to get an ad without loading it.
 */
package com.dravidor.commerce.admob;

import com.dravidor.commerce.AdListener;
import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AdLoader;
import com.dravidor.commerce.config.AdConfig2;

public class AdmobAdFactory implements AdLoader {

    @Override
    public void load(AdConfig2 adsConfig, AdListener listener) {
        AdInterface ai = createAd(adsConfig);
        // A type with no Admob ad fails the load through the caller's lock.
        if (ai == null) {
            adsConfig.getAdLock().notifyError();
            return;
        }
        // The factory keeps no reference to the ad; from here on only the ad and the listener
        // carry the load.
        ai.loadAd(listener);
    }

    /**
     * Ad type codes: 2 is interstitial, 1, 5 and 6 are banner (sized by AdmobBannerLoadTask), 3
     * is native, 4 is video; any other type returns null.
     */
    public AdInterface createAd(AdConfig2 adsConfig) {
        switch (adsConfig.getAdsConfigTrs().getAdType()) {
            case 2:
                return new AdmobInterstitialAd(adsConfig);
            case 1:
            case 5:
            case 6:
                return new AdmobBannerAd(adsConfig);
            case 3:
                return new AdmobNativeAd(adsConfig);
            case 4:
                return new AdmobVideoAd(adsConfig);
            default:
                return null;
        }
    }
}
