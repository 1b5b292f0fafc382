/*
 * Told once a native ad's impression has been counted.
 */
package com.bribetra.sdk.mediation.nativead;

import com.bribetra.sdk.NativeAd;

/**
 * Hears that a network's native ad was displayed (its impression was counted).
 */
public interface NativeAdDisplayListener {

    void onAdDisplayed(NativeAd nativeAd);
}
