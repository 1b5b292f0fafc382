/*
 * App-facing handle on a loaded banner that delegates everything to the network ad; the context
 * and callback passed to the constructor are not kept.
 */
package com.dravidor.commerce.ads.ad;

import android.view.View;

import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.config.AdContextWrapper;

/**
 * A loaded banner: its view, and refresh on and off.
 */
public class BannerAd implements IAd {
    private final AdInterface mAd;

    public BannerAd(AdContextWrapper context, AbstractAd.AdCallbackImpl callback, AdInterface ad) {
        mAd = ad;
    }

    public View getAdView() {
        // Casts the ad's object to View; for AdmobNativeAd that object is the rendered container.
        return (View) mAd.getAdObject();
    }

    /**
     * mAd must be an AbsBanner, or this cast throws ClassCastException; stopRefresh has the same
     * requirement.
     */
    public void startRefresh() {
        ((AbsBanner) mAd).startRefresh();
    }

    public void stopRefresh() {
        ((AbsBanner) mAd).stopRefresh();
    }
}
