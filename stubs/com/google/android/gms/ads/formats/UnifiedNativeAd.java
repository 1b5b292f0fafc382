// Stand-in for the Google Mobile Ads SDK (not served here): the UnifiedNativeAd format.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class UnifiedNativeAd extends NativeAd {
    public UnifiedNativeAd(String adUnitId, AdListener adListener) {
        super(adUnitId, adListener);
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
