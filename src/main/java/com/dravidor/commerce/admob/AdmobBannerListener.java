/*
 * Forwards AdView events for one banner load to the load task's callback. Failures become NO_FILL
 * with the AdMob error code appended, opening becomes a click, leaving the app becomes an
 * impression, and the first fill becomes onAdLoaded. Each event is also logged with the ad unit
 * id.
 */
package com.dravidor.commerce.admob;

import com.dravidor.commerce.StatusCode;
import common.util.log.AdLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class AdmobBannerListener extends AdListener {
    final AdmobBannerLoadTask loadTask;
    final AdView adView;
    /**
     * Set on the first fill so that later onAdLoaded events from the same view do not reach the
     * callback again.
     */
    private boolean loaded = false;

    AdmobBannerListener(AdmobBannerLoadTask loadTask, AdView adView) {
        this.loadTask = loadTask;
        this.adView = adView;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AdLog.log("AdmobBannerAd", "onAdClosed", "adunitId:" + loadTask.banner.getAdUnitId(),"广告关闭");
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // Reported whether or not an earlier fill happened, since loaded is not checked here.
        loadTask.callback.handleError(loadTask.banner, StatusCode.NO_FILL.appendAdmobErrorCode(i));
        AdLog.log("AdmobBannerAd", "onAdFailedToLoad", "adunitId:" + loadTask.banner.getAdUnitId(), "广告加载失败");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        loadTask.callback.onAdImpression(loadTask.banner);
        AdLog.log("AdmobBannerAd", "onImpression", "adunitId:" + loadTask.banner.getAdUnitId(), "广告展示");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AdLog.log("AdmobBannerAd", "onAdLoaded", "adunitId:" + loadTask.banner.getAdUnitId(), "广告填充");
        // The log line above runs on every fill; only the callback is limited to one.
        if (loaded) return;
        loaded = true;
        // The banner has held the view since the load task built it; it is set again before the
        // callback, so getAdObject is this view when onAdLoaded arrives.
        loadTask.banner.adView = adView;
        loadTask.callback.onAdLoaded(loadTask.banner);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        loadTask.callback.onAdClicked(loadTask.banner);
        AdLog.log("AdmobBannerAd", "onAdOpened", "adunitId:" + loadTask.banner.getAdUnitId(), "广告点击");
    }
}
