/*
 * Handles the general events of an AdMob native ad load: failures go to the callback as NO_FILL
 * and opens as clicks. A fill is reported by the content and app-install listeners, which receive
 * the ad itself. Here onAdLoaded, closing and leaving the app are only logged.
 */
package com.dravidor.commerce.admob;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.base.AbstractAd;
import com.google.android.gms.ads.AdListener;

import common.util.log.AdLog;
import app.util.Logger;

class AdmobNativeListener extends AdListener{
    final AdmobNativeAd nativeAd;
    final AbstractAd.AdCallbackImpl callback;

    AdmobNativeListener(AdmobNativeAd nativeAd, AbstractAd.AdCallbackImpl callback) {
        this.nativeAd = nativeAd;
        this.callback = callback;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AdLog.log("AdmobNativeAd",  "onAdClosed", "adunitId:" + nativeAd.getAdUnitId(), "广告关闭");
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // The AdMob error code is not passed on; it appears only in the log line below.
        callback.handleError(nativeAd, StatusCode.NO_FILL);
        AdLog.error(nativeAd.getPosition(), "loadAdMobNativeAdInfo(NativeAd---Failed to load NativeAd:," +
                " adId:" + nativeAd.getAdUnitId() + ",errorMsg:" + i + ")");
        AdLog.log("AdmobNativeAd",  "onAdFailedToLoad", "adunitId:" + nativeAd.getAdUnitId(), "广告加载失败");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        AdLog.log("AdmobNativeAd",  "onAdLeftApplication", "adunitId:" + nativeAd.getAdUnitId());
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AdLog.log("AdmobNativeAd",  "onAdLoaded", "adunitId:" + nativeAd.getAdUnitId(),"广告填充");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        AdLog.log("AdmobNativeAd",  "onAdOpened", "adunitId:" + nativeAd.getAdUnitId(), "广告点击");
        Logger.logInfo("dbg", "ad click");
        // Opening the ad is the only event in this listener that counts as a click.
        callback.onAdClicked(nativeAd);
    }
}
