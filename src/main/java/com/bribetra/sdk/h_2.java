package com.bribetra.sdk;

/**
 * Listener of interstitial events, set through {@link BribeTra.a_2#a(h_2)}.
 */
public interface h_2 {

    /**
     * The interstitial was closed.
     */
    void a();

    /**
     * An interstitial was loaded.
     */
    void b();

    /**
     * The interstitial was shown.
     */
    void c();

    void onAdClicked();

    void onError(String reason);
}
