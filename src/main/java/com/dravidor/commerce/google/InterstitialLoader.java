/*
 * Main-thread task that GoogleInterstitialAd.loadAdbean posts. It builds a PublisherInterstitialAd
 * for the ad unit, attaches a GoogleInterstitialListener that holds this loader and the new ad,
 * and sends a request with an optional content URL.
 */
package com.dravidor.commerce.google;

import android.content.ContextWrapper;

import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.adscfg.GoogleAdConfig;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import common.util.log.AdLog;
import android.text.TextUtils;

class InterstitialLoader implements Runnable {
    final GoogleInterstitialAd interstitial;
    final AbstractAd.AdCallbackImpl callback;

    InterstitialLoader(GoogleInterstitialAd interstitial, AbstractAd.AdCallbackImpl callback) {
        this.interstitial = interstitial;
        this.callback = callback;
    }

    @Override
    public void run() {
        GoogleAdConfig gac = interstitial.mAdsConfigWrapper.getAdsParams().mGoogleAdConfig;
        // The activity is preferred as context when the ad context has one; otherwise the wrapper
        // itself is used.
        ContextWrapper context = interstitial.mAdContext.getActivity() != null ? interstitial.mAdContext.getActivity() : interstitial.mAdContext;
        AdLog.event("GoogleInterstitialAd", "adunitId:" + interstitial.getAdUnitId(), "广告请求");
        // Kept in a local variable; the listener gets the only reference handed on here, and the
        // interstitial's own field is not set in this method.
        PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(interstitial.getAdUnitId());
        interstitialAd.setAdListener(new GoogleInterstitialListener(this, interstitialAd));
        PublisherAdRequest.Builder requestBuilder = new PublisherAdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        final String contentUrl = gac != null ? gac.mContentUrl : null;
        // A content URL is set only when one is configured. Unlike the banner loader, a failure to
        // set it is only logged, and the request is still sent without it.
        if (!TextUtils.isEmpty(contentUrl)) {
            try {
                AdLog.debug(interstitial.getPosition(), "loadGoogleInterstitialAd(AbsInterstitialAd-setContentUrl---:" + contentUrl);
                requestBuilder.setContentUrl(contentUrl);
            } catch (Throwable e) {
                AdLog.error(interstitial.getPosition(), "loadGoogleInterstitialAd(AbsInterstitialAd-exception):" + e);
            }
        }
        interstitialAd.loadAd(requestBuilder.build());
    }
}
