/*
 * Adapts a Facebook NativeAd to NativeAdData. The text getters read the SDK ad and return null
 * when it is null, while the sponsor and all image getters always return null.
 */
package com.dravidor.commerce.facebook;

import android.widget.ImageView;

import com.dravidor.commerce.nativead.BaseNativeAd.ImageInfo;
import com.dravidor.commerce.nativead.NativeAdData;
import com.facebook.ads.NativeAd;

public class FacebookNativeAdData implements NativeAdData {

    private NativeAd nativeAd;

    public FacebookNativeAdData(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override public String getSponsoredBy() {
        return null;
    }

    /**
     * Forwards to bindImage with the arguments in its order; bindImage has an empty body, so no
     * image is set.
     */
    @Override public void loadImage(ImageView imageView, ImageInfo imageInfo) {
        bindImage(imageInfo, imageView);
    }

    @Override public ImageInfo getMainImage() {
        return null;
    }

    @Override public void bindImage(ImageInfo imageInfo, ImageView imageView) {
    }

    @Override public ImageInfo getIconImage() {
        return null;
    }

    @Override public ImageInfo getCoverImage() {
        return null;
    }

    @Override public String getTitle() {
        return nativeAd != null ? nativeAd.getAdvertiserName() : null;
    }

    @Override public String getBody() {
        return nativeAd != null ? nativeAd.getAdBodyText() : null;
    }

    @Override public String getCallToAction() {
        // A call-to-action is returned only when the SDK says the ad has one; otherwise null.
        return (nativeAd != null && nativeAd.hasCallToAction()) ? nativeAd.getAdCallToAction() : null;
    }

    @Override public String getSocialContext() {
        return nativeAd != null ? nativeAd.getAdSocialContext() : null;
    }

}
