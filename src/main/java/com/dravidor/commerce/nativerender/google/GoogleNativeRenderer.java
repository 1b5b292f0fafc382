package com.dravidor.commerce.nativerender.google;

import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.dravidor.commerce.render.NativeAdRenderer;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Puts the rendered container into the SDK's native ad view and registers the parts that the
 * click type makes clickable (found by the binder's ids). The SDK's view is the container the app
 * shows.
 */
public abstract class GoogleNativeRenderer implements NativeAdRenderer {
    protected static final int TITLE = 1;
    protected static final int BODY = 2;
    protected static final int BUTTON = 4;
    protected static final int ICON = 8;
    protected static final int PIC = 16;

    protected final ViewGroup container;
    protected final NativeAdViewBinder viewBinder;
    protected final Object ad;
    private ViewGroup adView;

    public GoogleNativeRenderer(ViewGroup container, NativeAdViewBinder viewBinder, Object ad) {
        this.container = container;
        this.viewBinder = viewBinder;
        this.ad = ad;
    }

    /** The parts (TITLE, BODY, BUTTON, ICON, PIC) that take clicks. */
    protected abstract int clickableParts();

    @Override
    public void render() {
        int parts = clickableParts();
        if (ad instanceof UnifiedNativeAd) {
            UnifiedNativeAdView view = new UnifiedNativeAdView(container.getContext());
            view.addView(container);
            view.setHeadlineView(find(parts, TITLE, viewBinder.getTitleId()));
            view.setBodyView(find(parts, BODY, viewBinder.getAdBodyId()));
            view.setCallToActionView(find(parts, BUTTON, viewBinder.getCallToActionId()));
            view.setIconView(find(parts, ICON, viewBinder.getIconImageId()));
            view.setImageView(find(parts, PIC, viewBinder.getMainImageId()));
            view.setNativeAd((UnifiedNativeAd) ad);
            adView = view;
        } else {
            NativeAdView view = new NativeAdView(container.getContext());
            view.addView(container);
            view.setHeadlineView(find(parts, TITLE, viewBinder.getTitleId()));
            view.setBodyView(find(parts, BODY, viewBinder.getAdBodyId()));
            view.setCallToActionView(find(parts, BUTTON, viewBinder.getCallToActionId()));
            view.setIconView(find(parts, ICON, viewBinder.getIconImageId()));
            view.setImageView(find(parts, PIC, viewBinder.getMainImageId()));
            view.setNativeAd((NativeAd) ad);
            adView = view;
        }
    }

    private View find(int parts, int part, int id) {
        return (parts & part) != 0 ? container.findViewById(id) : null;
    }

    /** Null until render() has run. */
    public ViewGroup getContainer() {
        return adView;
    }
}
