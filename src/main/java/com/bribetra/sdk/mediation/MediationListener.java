/*
 * The callbacks a handler makes to its session.
 */
package com.bribetra.sdk.mediation;

import com.bribetra.sdk.mediation.nativead.NativeAdHandler;
import com.bribetra.sdk.mediation.nativead.NativeAdNetwork;

/**
 * What a network handler reports to mediation: an ad loaded (it is in handler.getAds()), a load
 * failed, an ad clicked.
 */
public interface MediationListener {

    /**
     * The session counts handler.getAds() here to decide whether to load again.
     */
    void onAdLoaded(NativeAdHandler handler);

    void onAdLoadFailed(NativeAdHandler handler, String reason);

    /**
     * fromNetwork tells whether the network itself reported the click.
     */
    void onAdClicked(NativeAdNetwork network, boolean fromNetwork);
}
