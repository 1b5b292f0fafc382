// Stand-in for the Google Mobile Ads SDK (not served here): the NativeContentAd format.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class NativeContentAd extends NativeAd {
    public NativeContentAd(String adUnitId, AdListener adListener) {
        super(adUnitId, adListener);
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
