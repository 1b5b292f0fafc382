/*
 * Base for full-screen interstitials: it reports ADTYPE.FULL_SCREEN and makes subclasses implement
 * show, which InterstitialAd calls.
 */
package com.dravidor.commerce.ads.ad;

import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;

public abstract class AbsInterstitialAd extends AbstractAd {

    public AbsInterstitialAd(AdConfig2 config) {
        super(config);
    }

    public abstract void show();

    @Override
    public ADTYPE getAdType() {
        return ADTYPE.FULL_SCREEN;
    }
}
