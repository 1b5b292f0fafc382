package com.dravidor.commerce.nativerender.google;

import android.view.ViewGroup;

import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;

/**
 * Clicks on every part of the ad.
 */
public class AllElementClickRenderer extends GoogleNativeRenderer {

    public AllElementClickRenderer(ViewGroup container, NativeAdViewBinder viewBinder, Object ad) {
        super(container, viewBinder, ad);
    }

    @Override
    protected int clickableParts() {
        return TITLE | BODY | BUTTON | ICON | PIC;
    }
}
