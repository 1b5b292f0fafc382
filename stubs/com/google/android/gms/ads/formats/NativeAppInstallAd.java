// Stand-in for the Google Mobile Ads SDK (not served here): the NativeAppInstallAd format.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class NativeAppInstallAd extends NativeAd {
    public NativeAppInstallAd(String adUnitId, AdListener adListener) {
        super(adUnitId, adListener);
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
