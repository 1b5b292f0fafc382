/*
 * Callback used by notifyLoadError: invoke casts the dispatched listener to NativeAdCallback and
 * passes it only the reason field of the stored LoadError, not the error object.
 */
package com.bribetra.sdk.mediation.nativead;

import com.bribetra.sdk.NativeAdCallback;

final class NativeAdErrorCallbackNotifier implements com.bribetra.sdk.util.callback.ListenerCallback {

    final NativeAdEventListenerManager listenerManager;
    final com.bribetra.sdk.error.load.LoadError error;

    NativeAdErrorCallbackNotifier(NativeAdEventListenerManager listenerManager, com.bribetra.sdk.error.load.LoadError error) {
        this.listenerManager = listenerManager;
        this.error = error;
    }

    @Override
    public final void invoke(Object o) {
        ((NativeAdCallback) o).onLoadError(this.error.reason);
    }

}
