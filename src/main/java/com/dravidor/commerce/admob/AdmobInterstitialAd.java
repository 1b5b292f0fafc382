/*
 * Wraps an AdMob InterstitialAd. Loading is posted to the main thread as a task, and the task's
 * listener stores the interstitial once it fills; show and getAdObject use that stored instance.
 */
package com.dravidor.commerce.admob;

import android.content.Context;

import com.dravidor.commerce.ads.ad.AbsInterstitialAd;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.thread.ThreadExecutorProxy;
import com.google.android.gms.ads.InterstitialAd;

import common.util.log.AdLog;

public class AdmobInterstitialAd extends AbsInterstitialAd{

    /**
     * Null until the first fill; a failed load leaves any earlier instance in place.
     */
    InterstitialAd interstitialAd;

    public AdmobInterstitialAd(AdConfig2 adsConfig) {
        super(adsConfig);
    }

    @Override
    public boolean checkLoadAdEnv(Context context) {
        Class interstitialAdClass;
        try {
            // Looked up by name, so a missing Google Mobile Ads library yields false rather than a
            // crash.
            interstitialAdClass = Class.forName("com.google.android.gms.ads.InterstitialAd");
            AdLog.debug(getPosition(), "loadAdmobInterstitialAd",
                    "com.google.android.gms.ads.InterstitialAd", ", ", interstitialAdClass.getName());
            return true;
        } catch (Throwable e) {
            AdLog.error(getPosition(), "loadAdmobInterstitialAd",
                    "com.google.android.gms.ads.InterstitialAd", " not exist!");
            return false;
        }
    }

    @Override
    public void loadAdbean(AbstractAd.AdCallbackImpl callback) {
        ThreadExecutorProxy.getInstance().runOnMainThread(new AdmobInterstitialLoadTask(this, callback));
    }

    @Override
    public void show() {
        // Must follow onAdLoaded: before the first fill the field is null and this call throws.
        interstitialAd.show();
    }

    @Override
    public Object getAdObject() {
        return interstitialAd;
    }

    @Override
    public void destroy() {

    }
}
