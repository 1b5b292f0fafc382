/*
 * App-facing handle on a loaded native ad; it keeps only the ad and drops the context and callback
 * given to the constructor.
 */
package com.dravidor.commerce.ads.ad;

import android.view.View;

import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.config.AdContextWrapper;

/**
 * A loaded native ad: the rendered view to put on screen.
 */
public class NativeAd implements IAd {
    private final AdInterface mAd;

    public NativeAd(AdContextWrapper context, AbstractAd.AdCallbackImpl callback, AdInterface ad) {
        mAd = ad;
    }

    public View getAdView() {
        // For AdmobNativeAd this is the rendered container, which is null until rendering has run.
        return (View) mAd.getAdObject();
    }
}
