/*
 * Interstitial ad that posts an InterstitialLoadTask to the main looper. destroy, show and
 * getAdObject then work on the MoPubInterstitial that the task's listener stores in interstitial.
 */
package com.dravidor.commerce.mopub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import common.util.log.AdLog;

import com.dravidor.commerce.ads.ad.AbsInterstitialAd;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialAd extends AbsInterstitialAd {

    /**
     * Null until InterstitialListener reports a load or a failure; destroy skips it while null.
     */
    MoPubInterstitial interstitial;

    public MoPubInterstitialAd(AdConfig2 adConfig2) {
        super(adConfig2);
    }

    @Override
    public boolean checkLoadAdEnv(Context context) {
        try {
            // Any Throwable from the lookup makes the check return false.
            Class<?> loadClass = Class.forName("com.mopub.mobileads.MoPubInterstitial");
            AdLog.d(getPosition(), "loadMoPub", "com.mopub.mobileads.MoPubInterstitial", ", ", loadClass.getName());
            return true;
        }catch (Throwable e) {
            AdLog.e(getPosition(),"loadMoPub", "com.mopub.mobileads.MoPubInterstitial", " not exist!");
            return false;
        }
    }

    @Override
    public void destroy() {
        if(interstitial != null) {
            interstitial.destroy();
        }
    }

    @Override
    protected void loadAdbean(AbstractAd.AdCallbackImpl callback) {
        // A Handler on the main looper, so the task runs later on the main thread rather than
        // inside this call.
        Handler handler = new Handler(Looper.getMainLooper());

        String adUnitId = getAdUnitId();
        handler.post(new InterstitialLoadTask(this, callback, adUnitId));
    }

    @Override
    public void show() {
        interstitial.show();
    }

    @Override
    public Object getAdObject() {
        return interstitial;
    }
}
