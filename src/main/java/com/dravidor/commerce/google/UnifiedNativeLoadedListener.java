/*
 * Receives a filled unified native ad from the SDK's AdLoader. It marks the GoogleNativeAd loaded
 * and stores the ad in its nativeAd field, then passes the ad to loadNativeAd. Only after that
 * does it report the load to the callback.
 */
package com.dravidor.commerce.google;

import com.dravidor.commerce.base.AbstractAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import common.util.log.AdLog;

class UnifiedNativeLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final GoogleNativeAd nativeAd;
    final AbstractAd.AdCallbackImpl callback;

    UnifiedNativeLoadedListener(GoogleNativeAd nativeAd, AbstractAd.AdCallbackImpl callback) {
        this.nativeAd = nativeAd;
        this.callback = callback;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        nativeAd.setLoaded();
        nativeAd.nativeAd = unifiedNativeAd;
        AdLog.event("GoogleNativeAd", "onAdLoaded", "adunitId:" + nativeAd.getAdUnitId(), "广告填充");
        AdLog.debug(nativeAd.getPosition(), "loadGoogleAdNative(UnifiedNativeAd, adId:"
                + nativeAd.getAdUnitId() + ",UnifiedNativeAd:" + unifiedNativeAd + ")");
        // Runs after nativeAd is assigned and before the callback, so destroy and rendering can
        // reach the ad by the time callers learn of the fill.
        nativeAd.loadNativeAd(unifiedNativeAd);
        callback.onAdLoaded(nativeAd);
    }
}
