/*
 * Read-only view of an AdMob native ad through the shared NativeAdData interface: each constructor
 * sets exactly one of the two fields, and each text getter reads from whichever one is set.
 * Images, sponsor text and social context are never provided.
 */
package com.dravidor.commerce.admob;

import android.widget.ImageView;

import com.dravidor.commerce.nativead.BaseNativeAd.ImageInfo;
import com.dravidor.commerce.nativead.NativeAdData;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Adapts an AdMob content or app-install ad to NativeAdData: its headline, body and call to
 * action. Like the Facebook data, it gives no images.
 */
public class AdmobNativeAdWrapper implements NativeAdData {
    private final NativeContentAd contentAd;
    /**
     * Null when the wrapper was built from a content ad, and contentAd is null when it was built
     * from an app-install ad.
     */
    private final NativeAppInstallAd appInstallAd;

    public AdmobNativeAdWrapper(NativeContentAd contentAd) {
        this.contentAd = contentAd;
        this.appInstallAd = null;
    }

    public AdmobNativeAdWrapper(NativeAppInstallAd appInstallAd) {
        this.contentAd = null;
        this.appInstallAd = appInstallAd;
    }

    /**
     * Forwards to bindImage, which does nothing, so the ImageView is left as it was.
     */
    @Override public void loadImage(ImageView imageView, ImageInfo imageInfo) {
        bindImage(imageInfo, imageView);
    }

    @Override public void bindImage(ImageInfo imageInfo, ImageView imageView) {
    }

    @Override public String getTitle() {
        // The content ad is checked first; after the app-install constructor contentAd is null, so
        // the app-install ad answers.
        return contentAd != null ? contentAd.getHeadline() : appInstallAd.getHeadline();
    }

    @Override public String getBody() {
        return contentAd != null ? contentAd.getBody() : appInstallAd.getBody();
    }

    @Override public ImageInfo getIconImage() {
        // Null for every image, so callers must cope with a missing icon, main image and cover
        // image.
        return null;
    }

    @Override public ImageInfo getMainImage() {
        return null;
    }

    @Override public ImageInfo getCoverImage() {
        return null;
    }

    @Override public String getCallToAction() {
        return contentAd != null ? contentAd.getCallToAction() : appInstallAd.getCallToAction();
    }

    @Override public String getSponsoredBy() {
        return null;
    }

    @Override public String getSocialContext() {
        return null;
    }
}
