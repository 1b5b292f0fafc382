/*
 * Turns an ad config into a MoPub ad object chosen by ad type, then starts that ad's load with the
 * caller's listener. load depends on createAd. When createAd gives no ad, load reports an error
 * through the config's lock and loads nothing.
 */
package com.dravidor.commerce.mopub;

import com.dravidor.commerce.AdListener;
import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.base.AdLoader;
import com.dravidor.commerce.config.AdConfig2;

public class MoPubAdFactory implements AdLoader {
    public MoPubAdFactory() {
    }

    @Override
    public void load(AdConfig2 adConfig2, AdListener listener) {
        AdInterface ad = createAd(adConfig2);
        // A type with no MoPub ad fails the load through the caller's lock.
        if (ad == null) {
            adConfig2.getAdLock().notifyError();
            return;
        }
        ad.loadAd(listener);
    }

    public AdInterface createAd(AdConfig2 adConfig2) {
        // Types 1 and 5 both give a banner, 2 an interstitial and 3 a native ad. Any other type
        // leaves the result null.
        int type = adConfig2.getAdsConfigTrs().getAdType();
		AdInterface adInterface = null;
        switch (type) {
            case 1:
                adInterface = new MoPubBannerAd(adConfig2);
                break;
			case 5:
				adInterface = new MoPubBannerAd(adConfig2);
                break;
            case 2:
                adInterface = new MoPubInterstitialAd(adConfig2);
                break;
            case 3:
                adInterface = new MoPubNativeAd(adConfig2);
                break;
        }
        return adInterface;
    }
}
