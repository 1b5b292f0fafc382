/*
 * Holds a NativeAdCallback and an internal NativeAdLoadListener, and turns load events into
 * dispatched callbacks. A cached ad goes to the load listener together with the current callback.
 * Load errors from onError and onLoadError also reach the load listener, through onAdLoadFailed,
 * while notifyLoadError sends only the reason straight to the callback.
 */
package com.bribetra.sdk.mediation.nativead;

import com.bribetra.sdk.core.AdEventListener;
import com.bribetra.sdk.util.CallbackDispatcher;

public final class NativeAdEventListenerManager implements AdEventListener {

    public com.bribetra.sdk.NativeAdCallback adListener;
    NativeAdEventListenerManager.NativeAdLoadListener listener;

    public NativeAdEventListenerManager(com.bribetra.sdk.NativeAdCallback adListener,
                                        NativeAdEventListenerManager.NativeAdLoadListener listener) {
        this.adListener = adListener;
        this.listener = listener;
    }

    @Override
    public final boolean hasListener() {
        return this.adListener != null;
    }

    /**
     * Returns the callback and clears it, so hasListener then reports false and later onLoadError
     * or notifyLoadError hand a null listener to CallbackDispatcher.
     */
    public final com.bribetra.sdk.NativeAdCallback consumeAd() {
        com.bribetra.sdk.NativeAdCallback copy = this.adListener;
        this.adListener = null;
        return copy;
    }

    @Override
    public final void onError(boolean onUiThread, com.bribetra.sdk.error.load.LoadError error) {
        // The incoming onUiThread flag is dropped and false is passed on instead.
        this.onLoadError(false, error);
    }

    @Override
    public final void onAdCached(boolean immediateDisplay) {
        CallbackDispatcher.dispatch("NativeAdEventListenerManager.onAdCached", this.listener,
                new NativeAdAdCachedNotifier(this));
    }

    @Override
    public final void onLoadError(boolean onUiThread, com.bribetra.sdk.error.load.LoadError error) {
        CallbackDispatcher.dispatch(this.adListener, new NativeAdLoadErrorNotifier(this, error));
    }

    public final void notifyLoadError(com.bribetra.sdk.error.load.LoadError error) {
        CallbackDispatcher.dispatch(this.adListener, new NativeAdErrorCallbackNotifier(this, error));
    }

    public interface NativeAdLoadListener {
        void onAdLoaded(com.bribetra.sdk.NativeAdCallback adListener);

        void onAdLoadFailed(com.bribetra.sdk.NativeAdCallback adListener,
                            com.bribetra.sdk.error.load.LoadError error);
    }
}
