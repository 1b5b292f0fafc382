/*
 * Callback used by NativeAdEventListenerManager.onLoadError. It does not notify the dispatched
 * NativeAdCallback itself: invoke hands that callback and the error to the manager's internal load
 * listener through onAdLoadFailed, so that listener must be non-null.
 */
package com.bribetra.sdk.mediation.nativead;

import com.bribetra.sdk.NativeAdCallback;

final class NativeAdLoadErrorNotifier implements com.bribetra.sdk.util.callback.ListenerCallback {

    final NativeAdEventListenerManager listenerManager;
    final com.bribetra.sdk.error.load.LoadError error;

    NativeAdLoadErrorNotifier(NativeAdEventListenerManager listenerManager,
                              com.bribetra.sdk.error.load.LoadError error) {
        this.listenerManager = listenerManager;
        this.error = error;
    }

    @Override
    public final void invoke(Object listener) {
        NativeAdCallback adListener = (NativeAdCallback) listener;

        listenerManager.listener.onAdLoadFailed(adListener, this.error);
    }
}
