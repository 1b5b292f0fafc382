package com.dravidor.commerce.google;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.base.AbstractAd;
import com.google.android.gms.ads.AdListener;

import common.util.log.AdLog;

/**
 * Load success is handled by UnifiedNativeLoadedListener; this listener covers failure, open and
 * leave events.
 */
class GoogleNativeListener extends AdListener {
    final GoogleNativeAd nativeAd;
    final AbstractAd.AdCallbackImpl callback;

    GoogleNativeListener(GoogleNativeAd nativeAd, AbstractAd.AdCallbackImpl callback) {
        this.nativeAd = nativeAd;
        this.callback = callback;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AdLog.event("GoogleNativeAd", "onAdClosed", "adunitId:" + nativeAd.getAdUnitId(), "广告关闭");
    }

    @Override
    public void onAdFailedToLoad(int errCode) {
        // Reports plain NO_FILL; the error code only goes to the log.
        super.onAdFailedToLoad(errCode);
        callback.handleError(nativeAd, StatusCode.NO_FILL);
        AdLog.error(nativeAd.getPosition(), "loadAdMobNativeAdInfo(NativeAd---Failed to load NativeAd:, adId:"
                + nativeAd.getAdUnitId() + ",errorMsg:" + errCode + ")");
        AdLog.event("GoogleNativeAd", "onAdFailedToLoad", "adunitId:" + nativeAd.getAdUnitId(), "广告加载失败");
    }

    @Override
    public void onAdLeftApplication() {
        // Leaving the app is logged only, with no callback.
        super.onAdLeftApplication();
        AdLog.event("GoogleNativeAd", "onAdLeftApplication", "adunitId:" + nativeAd.getAdUnitId());
    }

    @Override
    public void onAdLoaded() {
        // Kept empty so a fill is not reported twice.
        super.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        // Opening the native ad is reported as a click.
        super.onAdOpened();
        AdLog.event("GoogleNativeAd", "onAdOpened", "adunitId:" + nativeAd.getAdUnitId(), "广告点击");
        callback.onAdClicked(nativeAd);
    }
}
