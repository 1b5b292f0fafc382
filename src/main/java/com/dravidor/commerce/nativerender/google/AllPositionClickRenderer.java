package com.dravidor.commerce.nativerender.google;

import android.view.ViewGroup;

import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;

/**
 * Clicks on any position: its container is a TransparentButtonLayout, whose transparent button
 * over the whole ad is the call-to-action view.
 */
public class AllPositionClickRenderer extends GoogleNativeRenderer {

    public AllPositionClickRenderer(ViewGroup container, NativeAdViewBinder viewBinder, Object ad) {
        super(container, viewBinder, ad);
    }

    @Override
    protected int clickableParts() {
        return BUTTON;
    }
}
