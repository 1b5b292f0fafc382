/*
 * Google interstitial ad. It confirms the SDK class is present and posts an InterstitialLoader to
 * the main thread to load. It shows and exposes the PublisherInterstitialAd held in
 * interstitialAd.
 */
package com.dravidor.commerce.google;

import android.content.Context;

import com.dravidor.commerce.ads.ad.AbsInterstitialAd;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.thread.ThreadExecutorProxy;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import common.util.log.AdLog;

public class GoogleInterstitialAd extends AbsInterstitialAd {
    /**
     * Package-private and never assigned within this class; show and getAdObject read it as they
     * find it.
     */
    PublisherInterstitialAd interstitialAd;

    public GoogleInterstitialAd(AdConfig2 adsConfig) {
        super(adsConfig);
    }

    @Override
    public boolean checkLoadAdEnv(Context context) {
        try {
            // The class lookup only tests presence. Any Throwable, such as a missing class, turns
            // into false after it is logged.
            Class clazz = Class.forName("com.google.android.gms.ads.doubleclick.PublisherInterstitialAd");
            AdLog.debug(getPosition(), "loadGoogleInterstitialAd", "com.google.android.gms.ads.doubleclick.PublisherInterstitialAd", ", ", clazz.getName());

            return true;
        } catch (Throwable e) {
            AdLog.error(getPosition(), "loadGoogleInterstitialAd", "com.google.android.gms.ads.doubleclick.PublisherInterstitialAd", " not exist!");

        }
        return false;
    }

    @Override
    protected void loadAdbean(AbstractAd.AdCallbackImpl callback) {
        ThreadExecutorProxy.getInstance().runOnMainThread(
                new InterstitialLoader(this, callback));
    }

    @Override
    public void show() {
        interstitialAd.show();
    }

    @Override
    public void destroy() {
    }

    @Override
    public Object getAdObject() {
        return interstitialAd;
    }
}
