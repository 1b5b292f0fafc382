/*
 * Banner ad that hands loading to a BannerLoadTask on the main looper and then controls the
 * MoPubView the task leaves in banner. destroy releases that view, and startRefresh and
 * stopRefresh turn its auto-refresh on and off.
 */
package com.dravidor.commerce.mopub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import common.util.log.AdLog;

import com.dravidor.commerce.ads.ad.AbsBanner;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.mopub.mobileads.MoPubView;

/**
 * Banner ad backed by MoPubView. banner stays null until the load task builds the view, so destroy
 * and refresh calls before then do nothing.
 */
public class MoPubBannerAd extends AbsBanner {

    MoPubView banner;

    public MoPubBannerAd(AdConfig2 adConfig2) {
        super(adConfig2);
    }

    @Override
    public boolean checkLoadAdEnv(Context context) {
        try {
            // Reflection probe for the MoPub banner class; any Throwable, including linkage
            // errors, makes the check return false.
            Class<?> loadClass = Class.forName("com.mopub.mobileads.MoPubView");
            AdLog.d(getPosition(), "loadMoPubBanner", "com.mopub.mobileads.MoPubView", ", ", loadClass.getName());
            return true;
        }catch (Throwable e) {
            AdLog.e(getPosition(),"loadMoPubBanner", "com.mopub.mobileads.MoPubView", " not exist!");
            return false;
        }
    }

    @Override
    public void destroy() {
        if(banner != null) {
            banner.destroy();
        }
    }

    @Override
    protected void loadAdbean(AbstractAd.AdCallbackImpl callback) {

        // The ad unit id is read on the calling thread and passed in, so the task uses the value
        // from the time of this call.
        String adUnitId = getAdUnitId();
        new Handler(Looper.getMainLooper()).post(new BannerLoadTask(this, callback, adUnitId));
    }

    @Override
    public void startRefresh() {
        if(banner != null) {
            banner.setAutorefreshEnabled(true);
        }
    }

    @Override
    public void stopRefresh() {
        if(banner != null) {
            banner.setAutorefreshEnabled(false);
        }
    }

    @Override
    public Object getAdObject() {
        return banner;
    }
}
