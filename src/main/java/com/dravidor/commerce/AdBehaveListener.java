/*
 * Callbacks a network-specific ad uses to report load, impression, close, click and failure; a
 * failure carries a StatusCode giving the reason.
 */
package com.dravidor.commerce;

import com.dravidor.commerce.base.AdInterface;

/**
 * The events a network's ad reports about itself.
 */
public interface AdBehaveListener {
    void onAdLoaded(AdInterface ad);

    void onAdImpression(AdInterface ad);

    void onAdClosed(AdInterface ad);

    void onAdClicked(AdInterface ad);

    void handleError(AdInterface ad, StatusCode errorCode);
}
