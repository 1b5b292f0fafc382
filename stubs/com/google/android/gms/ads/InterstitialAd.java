// Stand-in for the Google Mobile Ads SDK (not served here): the interstitial. show() puts the ad
// on screen (a full-screen dialog): opened on show, left-application on a click on it, closed when
// it is dismissed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        // A missing ad unit id becomes a failure with code 1 here; the SDK's loadAd throws
        // IllegalStateException instead.
        StandIn.load(adUnitId, () -> {
            loaded = true;
            adListener.onAdLoaded();
        }, code -> adListener.onAdFailedToLoad(code));
    }

    /** Like the SDK, showing an ad that has not loaded does nothing; an ad shows once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandIn.showFullScreen(context, () -> adListener.onAdLeftApplication(), () -> adListener.onAdClosed());
        adListener.onAdOpened();
    }
}
