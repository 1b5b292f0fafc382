/*
 * Turns MoPubInterstitial events into calls on the load task's callback and stores the
 * interstitial on the ad. The completed flag lets only the first load or failure through. Dismiss,
 * show and click are forwarded every time, as close, impression and click.
 */
package com.dravidor.commerce.mopub;

import common.util.log.AdLog;

import com.dravidor.commerce.StatusCode;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {

    final InterstitialLoadTask owner;
    private boolean completed;

    InterstitialListener(InterstitialLoadTask owner) {
        this.owner = owner;
        completed = false;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
        if (this.completed) {
            return;
        }

        completed = true;

        AdLog.d(owner.owner.getPosition(), "loadMoPubInterstitial(onAdLoaded)");
        // Stored before onAdLoaded, so a show call made from inside the callback has an
        // interstitial to use.
        owner.owner.interstitial = moPubInterstitial;
        owner.callback.onAdLoaded(owner.owner);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
        if (this.completed) {
            return;
        }

        completed = true;
        // The failed interstitial is stored too, so the ad's destroy can still reach and release
        // it.
        owner.owner.interstitial = moPubInterstitial;

        // A null error code leaves an empty string, so NO_FILL gets an empty extra message;
        // otherwise the code's text is appended.
        String msg = moPubErrorCode != null ? moPubErrorCode.toString() : "";
        AdLog.e(owner.owner.getPosition(), "loadMoPubInterstitial(Failed to load Ad), errorMsg:" + msg + ")");
        owner.callback.handleError(owner.owner, StatusCode.NO_FILL.appendExtraMsg(msg));
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        AdLog.log(owner.owner.getPosition(), "loadMoPubInterstitial onInterstitialDismissed");
        owner.callback.onAdClosed(owner.owner);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
        AdLog.log(owner.owner.getPosition(), "loadMoPubInterstitial onInterstitialShown");
        owner.callback.onAdImpression(owner.owner);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
        AdLog.log(owner.owner.getPosition(), "loadMoPubInterstitial onInterstitialClicked");
        owner.callback.onAdClicked(owner.owner);
    }
}
