/*
 * Callback that delivers a raw list of loaded ads to a NativeAdCallback through onAdsLoaded; the
 * list is passed on as stored, and invoke does not read the listener manager.
 */
package com.bribetra.sdk.mediation.nativead;

import com.bribetra.sdk.NativeAdCallback;

import java.util.List;

public final class NativeAdListLoadedNotifier implements com.bribetra.sdk.util.callback.ListenerCallback {

    final NativeAdEventListenerManager listenerManager;
    final List nativeAds;

    public NativeAdListLoadedNotifier(NativeAdEventListenerManager listenerManager, List l) {
        this.listenerManager = listenerManager;
        this.nativeAds = l;
    }

    @Override
    public final void invoke(Object listener) {
        ((NativeAdCallback) listener).onAdsLoaded(this.nativeAds);
    }

}
