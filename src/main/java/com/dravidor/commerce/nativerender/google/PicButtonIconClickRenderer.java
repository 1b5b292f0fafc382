package com.dravidor.commerce.nativerender.google;

import android.view.ViewGroup;

import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;

/**
 * Clicks on the main image, the button and the icon.
 */
public class PicButtonIconClickRenderer extends GoogleNativeRenderer {

    public PicButtonIconClickRenderer(ViewGroup container, NativeAdViewBinder viewBinder, Object ad) {
        super(container, viewBinder, ad);
    }

    @Override
    protected int clickableParts() {
        return PIC | BUTTON | ICON;
    }
}
