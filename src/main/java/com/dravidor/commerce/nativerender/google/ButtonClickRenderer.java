package com.dravidor.commerce.nativerender.google;

import android.view.ViewGroup;

import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;

/**
 * Clicks on the call-to-action button.
 */
public class ButtonClickRenderer extends GoogleNativeRenderer {

    public ButtonClickRenderer(ViewGroup container, NativeAdViewBinder viewBinder, Object ad) {
        super(container, viewBinder, ad);
    }

    @Override
    protected int clickableParts() {
        return BUTTON;
    }
}
