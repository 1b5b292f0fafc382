/*
 * Callback handed to CallbackDispatcher when an ad is cached; invoke casts the dispatched listener
 * to NativeAdLoadListener and passes it the manager's current adListener.
 */
package com.bribetra.sdk.mediation.nativead;

final class NativeAdAdCachedNotifier implements com.bribetra.sdk.util.callback.ListenerCallback {

    final NativeAdEventListenerManager listenerManager;

    NativeAdAdCachedNotifier(NativeAdEventListenerManager listenerManager) {
        this.listenerManager = listenerManager;
    }

    @Override
    public final void invoke(Object listener) {
        ((NativeAdEventListenerManager.NativeAdLoadListener) listener)
                .onAdLoaded(this.listenerManager.adListener);
    }

}
