package com.dravidor.commerce.nativerender.google;

import android.view.ViewGroup;

import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;

/**
 * Clicks on the icon.
 */
public class IconClickRenderer extends GoogleNativeRenderer {

    public IconClickRenderer(ViewGroup container, NativeAdViewBinder viewBinder, Object ad) {
        super(container, viewBinder, ad);
    }

    @Override
    protected int clickableParts() {
        return ICON;
    }
}
