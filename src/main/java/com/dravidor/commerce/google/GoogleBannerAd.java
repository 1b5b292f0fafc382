/*
 * Google banner ad. It checks that the SDK class is present, then runs loading as a BannerLoader
 * and destroying as a BannerDestroyer, each posted to the main thread. Refresh control and
 * getAdObject work through adView, which stays null until the loader has run.
 */
package com.dravidor.commerce.google;

import android.content.Context;

import com.dravidor.commerce.ads.ad.AbsBanner;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.thread.ThreadExecutorProxy;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import common.util.log.AdLog;

/**
 * Banner ad whose view is set when BannerLoader builds it, before the fill.
 */
public class GoogleBannerAd extends AbsBanner {

    /**
     * Set by BannerLoader before the request is sent, and set again to the same view by
     * BannerAdListener on fill.
     */
    public PublisherAdView adView;

    public GoogleBannerAd(AdConfig2 adsConfig) {
        super(adsConfig);
    }

    @Override
    public boolean checkLoadAdEnv(Context context) {
        try {
            // The class lookup is only a presence test. Any Throwable from it, such as a missing
            // class, makes the check return false.
            Class clazz = Class.forName("com.google.android.gms.ads.doubleclick.PublisherAdView");
            AdLog.debug(getPosition(), "loadGoogleBannerAd", "com.google.android.gms.ads.doubleclick.PublisherAdView", ", ", clazz.getName());

            return true;
        } catch (Throwable e) {
            AdLog.error(getPosition(), "loadGoogleBannerAd", "com.google.android.gms.ads.doubleclick.PublisherAdView", " not exist!");
        }
        return false;
    }

    @Override
    public void destroy() {
        try {
            // A failure to post the destroy task is printed and not rethrown, so destroy never
            // throws.
            ThreadExecutorProxy.getInstance().runOnMainThread(
                    new BannerDestroyer(this));
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void loadAdbean(AbstractAd.AdCallbackImpl callback) {
        ThreadExecutorProxy.getInstance().runOnMainThread(new BannerLoader(this, callback));
    }

    @Override
    public void startRefresh() {
        // Resume and pause are no-ops until BannerLoader has set adView.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void stopRefresh() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public Object getAdObject() {
        // Returns null until BannerLoader has built the view.
        return adView;
    }
}
