/*
 * App-facing handle on a loaded interstitial; only the ad is kept, the callback is ignored, and
 * show delegates to the ad.
 */
package com.dravidor.commerce.ads.ad;

import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.base.AdInterface;

/**
 * A loaded interstitial, shown when the app chooses.
 */
public class InterstitialAd implements IAd {
    private final AdInterface mAd;

    public InterstitialAd(AbstractAd.AdCallbackImpl callback, AdInterface ad) {
        mAd = ad;
    }

    /**
     * The wrapped ad must be an AbsInterstitialAd, or the cast throws ClassCastException.
     */
    public void show() {
        ((AbsInterstitialAd) mAd).show();
    }
}
