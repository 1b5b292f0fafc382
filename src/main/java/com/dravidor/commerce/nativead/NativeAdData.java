/*
 * Read access to a native ad's text and images, plus two ways to put an image into a view;
 * loadImage and bindImage take their arguments in opposite order.
 */
package com.dravidor.commerce.nativead;

import android.widget.ImageView;

public interface NativeAdData {
    void loadImage(ImageView imageView, BaseNativeAd.ImageInfo imageInfo);

    void bindImage(BaseNativeAd.ImageInfo imageInfo, ImageView imageView);

    String getTitle();

    String getBody();

    BaseNativeAd.ImageInfo getIconImage();

    BaseNativeAd.ImageInfo getMainImage();

    BaseNativeAd.ImageInfo getCoverImage();

    String getCallToAction();

    String getSponsoredBy();

    String getSocialContext();
}
