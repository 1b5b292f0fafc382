/*
 * Callback dispatched on a click to the ad's own MediationNativeAd.EventListener; invoke calls
 * onAdClicked with no arguments and does not read the stored manager or ad.
 */
package com.bribetra.sdk.mediation.nativead;

final class NativeAdClickedNotifier implements com.bribetra.sdk.util.callback.ListenerCallback {

    final NativeAdEventListenerManager listenerManager;
    final com.bribetra.sdk.NativeAd nativeAd;

    NativeAdClickedNotifier(NativeAdEventListenerManager listenerManager, com.bribetra.sdk.NativeAd nativeAd) {
        this.listenerManager = listenerManager;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void invoke(Object o) {
        ((com.bribetra.sdk.mediation.nativead.MediationNativeAd.EventListener) o).onAdClicked();
    }

}
