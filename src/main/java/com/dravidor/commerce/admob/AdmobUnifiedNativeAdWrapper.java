/*
 * Exposes a unified AdMob native ad as NativeAdData, passing its headline, body and call to action
 * straight through; the image, sponsor and social getters return null.
 */
package com.dravidor.commerce.admob;

import android.widget.ImageView;

import com.dravidor.commerce.nativead.BaseNativeAd.ImageInfo;
import com.dravidor.commerce.nativead.NativeAdData;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Adapts a unified native ad to NativeAdData: its headline, body and call to action. Like the
 * Facebook data, it gives no images.
 */
public class AdmobUnifiedNativeAdWrapper implements NativeAdData {
    private final UnifiedNativeAd nativeAd;

    public AdmobUnifiedNativeAdWrapper(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Forwards to the empty bindImage, so the given ImageView is never touched.
     */
    @Override public void loadImage(ImageView imageView, ImageInfo imageInfo) {
        bindImage(imageInfo, imageView);
    }

    @Override public void bindImage(ImageInfo imageInfo, ImageView imageView) {
    }

    @Override public String getTitle() {
        // Read from the wrapped ad on every call; nothing is cached here.
        return nativeAd.getHeadline();
    }

    @Override public String getBody() {
        return nativeAd.getBody();
    }

    @Override public ImageInfo getIconImage() {
        return null;
    }

    @Override public ImageInfo getMainImage() {
        return null;
    }

    @Override public ImageInfo getCoverImage() {
        return null;
    }

    @Override public String getCallToAction() {
        return nativeAd.getCallToAction();
    }

    @Override public String getSponsoredBy() {
        return null;
    }

    @Override public String getSocialContext() {
        return null;
    }
}
