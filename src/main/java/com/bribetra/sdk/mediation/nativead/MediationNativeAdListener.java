/*
 * The click sink of one session's ads.
 */
package com.bribetra.sdk.mediation.nativead;

import com.bribetra.sdk.NativeAd;

/**
 * Hears the clicks on the native ads of one mediation session.
 */
public interface MediationNativeAdListener {

    void onAdClicked(NativeAd nativeAd);
}
