/*
 * Runnable that initializes MoPub, checks for an Activity, builds a MoPubInterstitial for the ad
 * unit id fixed at creation, and starts its load with the configured keywords and an
 * InterstitialListener. Only that listener stores the interstitial on the ad, so the ad holds no
 * interstitial until a load or failure event arrives.
 */
package com.dravidor.commerce.mopub;

import android.app.Activity;

import common.util.log.AdLog;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.adscfg.MoPubAdConfig;
import com.mopub.mobileads.MoPubInterstitial;

//mopub interstitial ad
class InterstitialLoadTask implements Runnable {

    final MoPubInterstitialAd owner;
    final AbstractAd.AdCallbackImpl callback;
    final String adUnitId;

    InterstitialLoadTask(MoPubInterstitialAd owner, AbstractAd.AdCallbackImpl callback, String adUnitId) {
        this.owner = owner;
        this.callback = callback;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        MoPubInitializer.init(owner.mAdContext, owner.getAdUnitId());

        Activity activity = owner.mAdContext.getActivity();
        // The MoPubInterstitial constructor takes an Activity; without one the load ends here with
        // INVALID_PARAMS and nothing is built.
        if(activity == null) {
            AdLog.e(owner.getPosition(), "loadMoPubInterstitial fail AbsInterstitialAd needs Activity!");
            callback.handleError(
                    owner, StatusCode.INVALID_PARAMS.appendExtraMsg("InterstitialAd needs Activity"));
            return;
        }

        MoPubAdConfig mAdConfig = owner.mAdsConfigWrapper.getAdsParams().mMoPubAdConfig;
        // Null when the ads params carry no MoPub config.
        String mKeyWords = (mAdConfig != null) ? (mAdConfig.mKeyWords) : null;

        MoPubInterstitial interstitial = null;
        try{
            interstitial = new MoPubInterstitial(activity, adUnitId);
        }catch (Throwable e) {
            AdLog.e(owner.getPosition(), "loadMoPubInterstitial(Throwable):" + e);
        }

        // When construction threw, the load fails with NO_FILL, as the banner's does.
        if(interstitial == null) {
            AdLog.e(owner.getPosition(), "loadMoPubInterstitial(MoPubInterstitial Failed to load Ad");
            callback.handleError(owner, StatusCode.NO_FILL);
            return;
        }

        interstitial.setKeywords(mKeyWords);
        // The listener is set before load so it is in place for the result.
        interstitial.setInterstitialAdListener(new InterstitialListener(this));
        try {
            interstitial.load();
        } catch (Throwable t) {
            AdLog.e(owner.getPosition(), "loadMoPubInterstitial(Exception):" + t);
            // A throw from load gives RUNTIME_EXCEPTION with the throwable attached, unlike the
            // NO_FILL of a failed construction.
            callback.handleError(owner, StatusCode.RUNTIME_EXCEPTION.appendExtraThrowable(t));
        }
    }

}
