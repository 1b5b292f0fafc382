/*
 * A ListenerCallback that holds one ad and delivers it to the listener passed to invoke through
 * onAdClicked.
 */
package com.bribetra.sdk.mediation.nativead;

/**
 * Delivers a click on the held ad to a NativeAdCallback listener through onAdClicked.
 */
final class NativeAdClickCallbackNotifier implements com.bribetra.sdk.util.callback.ListenerCallback {

    final NativeAdEventListenerManager listenerManager;
    final com.bribetra.sdk.NativeAd nativeAd;

    NativeAdClickCallbackNotifier(NativeAdEventListenerManager listenerManager, com.bribetra.sdk.NativeAd nativeAd) {
        this.listenerManager = listenerManager;
        this.nativeAd = nativeAd;
    }

    /**
     * The listener must be a NativeAdCallback; any other type throws ClassCastException.
     */
    @Override
    public final void invoke(Object o) {
        ((com.bribetra.sdk.NativeAdCallback) o).onAdClicked(this.nativeAd);
    }

}
