/*
 * Wraps an AdMob AdView as a banner. Loading and destroying are posted to the main thread as tasks
 * that build or tear down the view, and the refresh calls resume or pause it. The load task and
 * its listener set adView, which getAdObject returns.
 */
package com.dravidor.commerce.admob;

import android.content.Context;

import com.dravidor.commerce.ads.ad.AbsBanner;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.thread.ThreadExecutorProxy;
import com.google.android.gms.ads.AdView;

import common.util.log.AdLog;

public class AdmobBannerAd extends AbsBanner {

    public AdView adView;

    public AdmobBannerAd(AdConfig2 adsConfig) {
        super(adsConfig);
    }

    @Override
    public boolean checkLoadAdEnv(Context context) {
        Class bannerAdViewClass;
        try {
            // Looks the class up by name, so a build without the Google Mobile Ads library reports
            // false instead of failing when loading.
            bannerAdViewClass = Class.forName("com.google.android.gms.ads.AdView");
            AdLog.debug(getPosition(), "loadAdmobBannerAd",
                    "com.google.android.gms.ads.AdView", ", ", bannerAdViewClass.getName());
            return true;
        } catch (Throwable thrown) {
            AdLog.error(getPosition(), "loadAdmobBannerAd",
                    "com.google.android.gms.ads.AdView", " not exist!");
            return false;
        }
    }

    @Override
    public void destroy() {
        try {
            // Any error from posting the task is printed and swallowed, so destroy never throws to
            // its caller.
            ThreadExecutorProxy.getInstance().runOnMainThread(new AdmobBannerDestroyTask(this));
        }catch(Throwable th){
            th.printStackTrace();
        }
    }

    @Override
    public void loadAdbean(AbstractAd.AdCallbackImpl callback) {
        ThreadExecutorProxy.getInstance().runOnMainThread(new AdmobBannerLoadTask(this, callback));
    }

    @Override
    public void startRefresh() {
        // Resume and pause are no-ops until the load task has set adView.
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
        // Null until the load task builds the view.
        return adView;
    }
}
