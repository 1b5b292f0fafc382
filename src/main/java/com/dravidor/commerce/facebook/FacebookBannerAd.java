/*
 * Wraps a Facebook banner view. loadAdbean and destroy both post tasks to the main thread, the
 * load task builds the view and stores it in adView, and FacebookBannerListener relays its events
 * to the callback. getAdObject returns null and stopRefresh does nothing until the load task has
 * run.
 */
package com.dravidor.commerce.facebook;

import android.content.Context;

import com.dravidor.commerce.ads.ad.AbsBanner;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.thread.ThreadExecutorProxy;
import com.facebook.ads.AdView;
import common.util.log.AdLog;

/**
 * A wrapper class for {@link AdView}
 */
public class FacebookBannerAd extends AbsBanner {


    /**
     * Assigned by FacebookBannerLoadTask when it builds the view; null before that.
     */
    AdView adView;

    public FacebookBannerAd(AdConfig2 adsCfg) {
        super(adsCfg);
    }

    /**
     * Tries to load the SDK's AdView class; any Throwable is logged and gives false.
     */
    @Override public boolean checkLoadAdEnv(Context context) {
        try {
            String faceBookBannerAds = "com.facebook.ads.AdView";
            Class<?> cls = Class.forName(faceBookBannerAds);
            AdLog.d(getPosition(), "loadFaceBookBannerAd", faceBookBannerAds, ", ", cls.getName());
            return true;
        } catch (Throwable e) {
            AdLog.e(getPosition(), "loadFaceBookBannerAd", "com.facebook.ads.AdView",
                    " not exist!");
        }

        return false;
    }

    /**
     * Destruction is posted rather than run here, so it happens on the main thread like the load.
     */
    @Override public void destroy() {
        ThreadExecutorProxy.getInstance().runOnMainThread(new FacebookBannerDestroyTask(this));
    }


    @Override protected void loadAdbean(AbstractAd.AdCallbackImpl listener) {
        ThreadExecutorProxy.getInstance().runOnMainThread(new FacebookBannerLoadTask(this, listener));
    }

    @Override public Object getAdObject() {
        return adView;
    }

    /**
     * Does nothing until the load task has set adView.
     */
    @Override public void stopRefresh() {
        if (adView != null) {
            adView.disableAutoRefresh();
        }
    }

    @Override public void startRefresh() {
    }

}
