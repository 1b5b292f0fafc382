package com.dravidor.commerce.nativead;

import android.widget.ImageView;

/**
 * Common view of a native ad, so one renderer can bind Admob and Facebook ads through the same
 * calls.
 */
public interface NativeAdData {
    void loadImage(ImageView imageView, BaseNativeAd2.ImageInfo imageInfo);

    void bindImage(BaseNativeAd2.ImageInfo imageInfo, ImageView imageView);

    String getTitle();

    String getBody();

    BaseNativeAd2.ImageInfo getIconImage();

    BaseNativeAd2.ImageInfo getMainImage();

    BaseNativeAd2.ImageInfo getCoverImage();

    String getCallToAction();

    String getSponsoredBy();

    String getSocialContext();
}
