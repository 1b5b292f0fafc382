/*
 * Runs on the main thread to create a new InterstitialAd for the ad's unit id and attach a
 * listener that carries the callback. It then requests the ad, adding the configured content url
 * when there is one. The result arrives only through the listener.
 */
package com.dravidor.commerce.admob;

import android.content.ContextWrapper;

import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.adscfg.AdmobAdConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import common.util.log.AdLog;
import android.text.TextUtils;

class AdmobInterstitialLoadTask implements Runnable {
    final AdmobInterstitialAd ad;
    final AbstractAd.AdCallbackImpl callback;

    AdmobInterstitialLoadTask(AdmobInterstitialAd ad, AbstractAd.AdCallbackImpl callback) {
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public void run() {
        AdmobAdConfig config = ad.mAdsConfigWrapper.getAdsParams().mAdmobAdConfig;
        // Prefers the activity and falls back to the ad context.
        ContextWrapper context = ad.mAdContext.getActivity() != null ? ad.mAdContext.getActivity() : ad.mAdContext;
        AdLog.log("AdmobInterstitialAd", "adunitId:" + ad.getAdUnitId(), "广告请求");
        // A new instance for each load; the ad's field keeps the previous one until this one
        // fills.
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(ad.getAdUnitId());
        AdmobInterstitialListener interstitialListener
                = new AdmobInterstitialListener(this, interstitialAd);
        interstitialAd.setAdListener(interstitialListener);
        AdRequest.Builder adBuilder = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        String contentUrl = config != null ? config.mContentUrl : null;
        if (!TextUtils.isEmpty(contentUrl)) {
            try {
                AdLog.debug(ad.getPosition(), "loadAdmobInterstitialAd(AbsInterstitialAd-setContentUrl---:" + contentUrl);
                adBuilder.setContentUrl(contentUrl);
            } catch (Throwable e) {
                // A content url failure is only logged, and the request still goes out without it.
                AdLog.error(ad.getPosition(), "loadAdmobInterstitialAd(AbsInterstitialAd-exception):" + e);
            }
        }
        interstitialAd.loadAd(adBuilder.build());
    }
}
