package com.dravidor.commerce.render.facebook;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.dravidor.commerce.render.NativeAdRenderer;
import com.facebook.ads.NativeAd;

/**
 * Puts a Facebook native ad's texts into the rendered layout: the advertiser as title, the body
 * text and the call to action (left empty when the ad has none).
 */
public class NativeAdBinderImpl implements NativeAdRenderer {
    private final ViewGroup container;
    private final NativeAdViewBinder viewBinder;
    private final NativeAd nativeAd;

    public NativeAdBinderImpl(ViewGroup container, NativeAdViewBinder viewBinder, NativeAd nativeAd) {
        this.container = container;
        this.viewBinder = viewBinder;
        this.nativeAd = nativeAd;
    }

    @Override
    public void render() {
        setText(viewBinder.getTitleId(), nativeAd.getAdvertiserName());
        setText(viewBinder.getAdBodyId(), nativeAd.getAdBodyText());
        setText(viewBinder.getCallToActionId(), nativeAd.hasCallToAction() ? nativeAd.getAdCallToAction() : null);
    }

    private void setText(int id, String text) {
        View view = container.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
