// Stand-in for the Flurry SDK (com.flurry.android.ads.FlurryAdInterstitialListener).
package com.flurry.android.ads;

public interface FlurryAdInterstitialListener {
    void onFetched(FlurryAdInterstitial interstitial);

    void onRendered(FlurryAdInterstitial interstitial);

    void onClose(FlurryAdInterstitial interstitial);

    void onAppExit(FlurryAdInterstitial interstitial);

    void onClicked(FlurryAdInterstitial interstitial);

    void onVideoCompleted(FlurryAdInterstitial interstitial);

    void onError(FlurryAdInterstitial interstitial, FlurryAdErrorType type, int errorCode);
}
