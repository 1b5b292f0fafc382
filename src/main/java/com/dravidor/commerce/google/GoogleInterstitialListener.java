package com.dravidor.commerce.google;

import com.dravidor.commerce.StatusCode;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import common.util.log.AdLog;
import app.util.Logger;

/**
 * Relays interstitial events; unlike the banner, every onAdLoaded replaces the stored ad and calls
 * back.
 */
class GoogleInterstitialListener extends AdListener {
    final InterstitialLoader loader;
    final PublisherInterstitialAd interstitialAd;

    GoogleInterstitialListener(InterstitialLoader loader, PublisherInterstitialAd interstitialAd) {
        this.loader = loader;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        loader.callback.onAdClosed(loader.interstitial);
        AdLog.event("GoogleInterstitialAd", "onAdClosed", "adunitId:" + loader.interstitial.getAdUnitId(), "广告关闭");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Reports plain NO_FILL; the error code only goes to the log.
        super.onAdFailedToLoad(errorCode);
        AdLog.error(loader.interstitial.getPosition(), "loadAGoogleInterstitialAd", "(Failed to load Ad), errorMsg:" + errorCode + ")");
        loader.callback.handleError(loader.interstitial, StatusCode.NO_FILL);
        AdLog.event("GoogleInterstitialAd", "onAdFailedToLoad", "adunitId:" + loader.interstitial.getAdUnitId(), "广告加载失败");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // For interstitials, leaving the app counts as the click.
        loader.callback.onAdClicked(loader.interstitial);
        Logger.logVerbose("myl","ad click");
        AdLog.event("GoogleInterstitialAd", "onAdLeftApplication", "adunitId:" + loader.interstitial.getAdUnitId(), "广告点击");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AdLog.debug(loader.interstitial.getPosition(), "loadAdmobInterstitialAd(AbsInterstitialAd-onLoaded");
        // The ad is stored before the callback, so show can be called from inside onAdLoaded.
        loader.interstitial.interstitialAd = interstitialAd;
        loader.callback.onAdLoaded(loader.interstitial);
        AdLog.event("GoogleInterstitialAd", "onAdLoaded", "adunitId:" + loader.interstitial.getAdUnitId(), "广告填充");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // For interstitials, opening counts as the impression.
        loader.callback.onAdImpression(loader.interstitial);
        Logger.logVerbose("myl","ad onImpression");
        AdLog.event("GoogleInterstitialAd", "onAdOpened", "adunitId:" + loader.interstitial.getAdUnitId(), "广告展示");
    }
}
