/*
 * Forwards InterstitialAd events for one load to the load task's callback and logs each with the
 * ad unit id. A fill stores the instance on the ad before reporting it, and a failure reports
 * NO_FILL. Opening counts as an impression, leaving the app counts as a click, and closing is
 * passed on.
 */
package com.dravidor.commerce.admob;

import com.dravidor.commerce.StatusCode;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import common.util.log.AdLog;
import app.util.Logger;

class AdmobInterstitialListener extends AdListener {
    final AdmobInterstitialLoadTask loadTask;
    final InterstitialAd interstitialAd;

    AdmobInterstitialListener(AdmobInterstitialLoadTask loadTask, InterstitialAd interstitialAd) {
        this.loadTask = loadTask;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        loadTask.callback.onAdClosed(loadTask.ad);
        AdLog.log("AdmobInterstitialAd", "onAdClosed", "adunitId:" + loadTask.ad.getAdUnitId(),"广告关闭");
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        AdLog.error(loadTask.ad.getPosition(), "loadAdmobInterstitialAd", "(Failed to load Ad), errorMsg:" + i + ")");
        // The AdMob error code reaches only the log line above; the callback gets plain NO_FILL.
        loadTask.callback.handleError(loadTask.ad, StatusCode.NO_FILL);
        AdLog.log("AdmobInterstitialAd", "onAdFailedToLoad", "adunitId:" + loadTask.ad.getAdUnitId(),"广告加载失败");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // A click is reported only when the user leaves the app, not when the ad opens.
        loadTask.callback.onAdClicked(loadTask.ad);
        Logger.logInfo("dbg", "ad click");
        AdLog.log("AdmobInterstitialAd", "onAdLeftApplication", "adunitId:" + loadTask.ad.getAdUnitId(), "广告点击");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AdLog.debug(loadTask.ad.getPosition(), "loadAdmobInterstitialAd(AbsInterstitialAd-onLoaded");
        // Stored before the callback so that show and getAdObject already work from inside
        // onAdLoaded.
        loadTask.ad.interstitialAd = interstitialAd;
        loadTask.callback.onAdLoaded(loadTask.ad);
        AdLog.log("AdmobInterstitialAd", "onAdLoaded", "adunitId:" + loadTask.ad.getAdUnitId(), "广告填充");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        loadTask.callback.onAdImpression(loadTask.ad);
        Logger.logInfo("dbg", "ad onImpression");
        AdLog.log("AdmobInterstitialAd", "onAdOpened", "adunitId:" + loadTask.ad.getAdUnitId(), "广告展示");
    }
}
