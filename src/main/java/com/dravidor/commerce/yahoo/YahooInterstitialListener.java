/*
 * Passes Flurry interstitial callbacks on to its YahooInterstitialAd. These are clicks, close,
 * errors, rendering (reported as the impression) and the first successful fetch. On that first
 * fetch it also hands the fetched Flurry object back to the ad.
 */
package com.dravidor.commerce.yahoo;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;

class YahooInterstitialListener implements FlurryAdInterstitialListener {
    final YahooInterstitialAd interstitial;
    private boolean loaded = false;

    YahooInterstitialListener(YahooInterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onAppExit(FlurryAdInterstitial arg0) {

    }

    @Override
    public void onClicked(FlurryAdInterstitial arg0) {
        interstitial.onAdClicked();
    }

    @Override
    public void onClose(FlurryAdInterstitial arg0) {
        interstitial.onAdClosed();
    }

    @Override
    public void onError(FlurryAdInterstitial arg0, FlurryAdErrorType errorType, int errorCode) {
        // The message joins the string form of the error type with the numeric code. For example,
        // code 3 ends the message with "errCode 3".
        interstitial.onLoadedFailed("error Type = " + errorType + ", errCode " + errorCode);
    }

    @Override
    public void onFetched(FlurryAdInterstitial interstitial) {
        // Only the first onFetched is reported. The loaded flag is never reset, so later calls
        // return early.
        if (!loaded) {
            loaded = true;
        } else {
            return;
        }
        // The fetched object is stored before the load is reported, so show works from the load
        // callback onward.
        this.interstitial.setAdObject(interstitial);
        this.interstitial.handleLoaded(this);
    }

    @Override
    public void onRendered(FlurryAdInterstitial arg0) {
        // The impression is reported when the interstitial renders.
        interstitial.onAdImpression();
    }

    @Override
    public void onVideoCompleted(FlurryAdInterstitial arg0) {

    }

}
