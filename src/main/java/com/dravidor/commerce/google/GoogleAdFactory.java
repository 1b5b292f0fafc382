package com.dravidor.commerce.google;

import com.dravidor.commerce.AdListener;
import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AdLoader;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.nativerender.google.UnifiedNativeSupport;
import com.dravidor.commerce.admob.AdmobNativeAd;

public class GoogleAdFactory implements AdLoader {

    @Override
    public void load(AdConfig2 adsConfig, AdListener listener) {
        AdInterface ai = createAd(adsConfig);
        // A type with no Google ad fails the load through the caller's lock.
        if (ai == null) {
            adsConfig.getAdLock().notifyError();
            return;
        }
        ai.loadAd(listener);
    }

    /**
     * Ad type codes: 2 is interstitial, 1, 5 and 6 are banner (sized by BannerLoader), 3 is
     * native, 4 is video; any other type returns null.
     */
    public AdInterface createAd(AdConfig2 adsConfig) {
        int adType = adsConfig.getAdsConfigTrs().getAdType();
        AdInterface ai = null;
        switch (adType) {
            case 2:
                ai = new GoogleInterstitialAd(adsConfig);
                break;
            case 1:
            case 5:
            case 6:
                ai = new GoogleBannerAd(adsConfig);
                break;
            case 3:
                // Native uses the unified format only when supported, else the fallback ad.
                if(UnifiedNativeSupport.isEnabled()) {
                    ai = new GoogleNativeAd(adsConfig);
                } else {
                    ai = new AdmobNativeAd(adsConfig);
                }
                break;
            case 4:
                ai = new AdmobVideoAd(adsConfig);
                break;
            default:
                break;
        }
        return ai;
    }
}
