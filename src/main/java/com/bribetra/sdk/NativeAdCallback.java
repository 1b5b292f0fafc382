/*
 * The load outcome and click events of a native load, delivered to the app.
 */
package com.bribetra.sdk;

import java.util.List;

/**
 * The app's callback for a native ad load and for clicks on its ads.
 */
public interface NativeAdCallback {

    /**
     * A raw List; BribeTraNativeEventListener casts it to a List of NativeAd.
     */
    void onAdsLoaded(List nativeAds);

    void onLoadError(String reason);

    void onAdClicked(NativeAd nativeAd);
}
