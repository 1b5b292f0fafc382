/*
 * Interstitial events, all raised through BribeTra.Interstitials.
 */
package com.bribetra.sdk;

/**
 * Listener of interstitial events, set through {@link BribeTra.Interstitials#setListener(InterstitialListener)}.
 */
public interface InterstitialListener {

    /**
     * The interstitial was closed.
     */
    void onAdClosed();

    /**
     * An interstitial was loaded.
     */
    void onAdLoaded();

    /**
     * The interstitial was shown.
     */
    void onAdShown();

    /**
     * Raised by BribeTra.Interstitials.onClicked.
     */
    void onAdClicked();

    /**
     * Gets the reason passed to BribeTra.Interstitials.onError unchanged.
     */
    void onError(String reason);
}
