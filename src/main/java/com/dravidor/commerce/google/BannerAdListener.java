/*
 * Relays the events of one Google banner view to the loader's callback and logs each event. A
 * failed load is reported as a NO_FILL status carrying the AdMob error code. Leaving the
 * application is reported as an impression, and opening the ad is reported as a click. Only the
 * first fill is reported as loaded; closing the ad is only logged.
 */
package com.dravidor.commerce.google;

import com.dravidor.commerce.StatusCode;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import common.util.log.AdLog;

class BannerAdListener extends AdListener {
    final BannerLoader loader;
    final PublisherAdView adView;
    /**
     * Set on the first onAdLoaded. Later fills on the same view are still logged, but they do not
     * hand the view back or call the callback again.
     */
    private boolean loaded = false;

    BannerAdListener(BannerLoader loader, PublisherAdView adView) {
        this.loader = loader;
        this.adView = adView;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AdLog.event("GoogleBannerAd", "onAdClosed", "adunitId:" + loader.banner.getAdUnitId(), "广告关闭");
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // The int from the SDK is appended to NO_FILL, so every load failure reaches the callback
        // as a no-fill with that code attached.
        loader.callback.handleError(loader.banner, StatusCode.NO_FILL.appendAdmobErrorCode(i));
        AdLog.event("GoogleBannerAd", "onAdFailedToLoad", "adunitId:" + loader.banner.getAdUnitId(), "广告加载失败");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        loader.callback.onAdImpression(loader.banner);
        AdLog.event("GoogleBannerAd", "onImpression", "adunitId:" + loader.banner.getAdUnitId(), "广告展示");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AdLog.event("GoogleBannerAd", "onAdLoaded", "adunitId:" + loader.banner.getAdUnitId(), "广告填充");
        if (loaded) {
            return;
        }
        loaded = true;
        // The banner has held the view since the loader built it; it is set again before the
        // callback.
        loader.banner.adView = adView;
        loader.callback.onAdLoaded(loader.banner);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        loader.callback.onAdClicked(loader.banner);
        AdLog.event("GoogleBannerAd", "onAdOpened", "adunitId:" + loader.banner.getAdUnitId(), "广告点击");
    }
}
