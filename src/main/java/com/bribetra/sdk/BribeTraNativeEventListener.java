/*
 * Adapts the NativeAdCallback methods to the ones SDK listeners override. The two adapter methods
 * are final, so subclasses override onAdLoaded, onAdEvent and onLoadError instead.
 */
package com.bribetra.sdk;

import java.util.List;

/**
 * Listener of a native load through NativeAdController. It is the app's NativeAdCallback under the
 * names the SDK's listeners override: the loaded list arrives in onAdLoaded, a click in onAdEvent.
 */
public class BribeTraNativeEventListener implements NativeAdCallback {

    /**
     * An event (a click) on one of the loaded ads. Nothing to do by default.
     */
    public void onAdEvent(NativeAd ad) {
    }

    public void onAdLoaded(List<NativeAd> nativeAds) {
    }

    @Override
    public void onLoadError(String reason) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onAdsLoaded(List nativeAds) {
        this.onAdLoaded((List<NativeAd>) nativeAds);
    }

    @Override
    public final void onAdClicked(NativeAd nativeAd) {
        this.onAdEvent(nativeAd);
    }
}
