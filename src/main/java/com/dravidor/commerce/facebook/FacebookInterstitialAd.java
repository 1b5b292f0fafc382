/*
 * Wraps a Facebook interstitial. Loading is posted to the main thread as
 * FacebookInterstitialLoadTask, and FacebookInterstitialListener sets interstitialAd only once the
 * SDK reports a fill. Until then show() does nothing, getAdObject() returns null and destroy() has
 * nothing to release.
 */
package com.dravidor.commerce.facebook;

import android.content.Context;

import com.dravidor.commerce.ads.ad.AbsInterstitialAd;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.thread.ThreadExecutorProxy;
import com.facebook.ads.InterstitialAd;
import common.util.log.AdLog;

/**
 * A wrapper class for {@link InterstitialAd}
 */
public class FacebookInterstitialAd extends AbsInterstitialAd {

    InterstitialAd interstitialAd;

    public FacebookInterstitialAd(AdConfig2 adsCfg) {
        super(adsCfg);
    }

    /**
     * Checks that the SDK's InterstitialAd class is loadable; any Throwable is logged and gives
     * false.
     */
    @Override public boolean checkLoadAdEnv(Context context) {
        try {
            String faceBookInterstitialAds = "com.facebook.ads.InterstitialAd";
            Class<?> cls = Class.forName(faceBookInterstitialAds);
            AdLog.d(getPosition(), "loadFaceBookInterstitialAd", faceBookInterstitialAds, ", ",
                    cls.getName());
            return true;
        } catch (Throwable e) {
            AdLog.e(getPosition(), "loadFaceBookInterstitialAd", "com.facebook.ads.InterstitialAd",
                    " not exist!");
        }

        return false;
    }

    /**
     * Clearing the field after destroying makes a second call a no-op and makes getAdObject()
     * return null.
     */
    @Override public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override protected void loadAdbean(AbstractAd.AdCallbackImpl listener) {
        ThreadExecutorProxy.getInstance().runOnMainThread(new FacebookInterstitialLoadTask(this, listener));
    }


    @Override public void show() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    @Override public Object getAdObject() {
        return interstitialAd;
    }
}
