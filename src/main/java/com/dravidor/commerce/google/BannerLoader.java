/*
 * Main-thread task that GoogleBannerAd.loadAdbean posts. It builds a PublisherAdView and sizes it
 * from the ad type, or from the Google config when that sets a size. It then attaches a
 * BannerAdListener and sends the request. The result arrives later through the listener, which
 * reports to the callback this loader carries.
 */
package com.dravidor.commerce.google;

import android.content.ContextWrapper;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.adscfg.GoogleAdConfig;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import common.util.log.AdLog;
import android.text.TextUtils;

class BannerLoader implements Runnable {
    final GoogleBannerAd banner;
    final AbstractAd.AdCallbackImpl callback;

    BannerLoader(GoogleBannerAd banner, AbstractAd.AdCallbackImpl callback) {
        this.banner = banner;
        this.callback = callback;
    }

    @Override
    public void run() {
        AdLog.event("GoogleBannerAd", "adunitId:" + banner.getAdUnitId(), "广告请求");

        GoogleAdConfig gac = banner.mAdsConfigWrapper.getAdsParams().mGoogleAdConfig;
        // The activity is preferred as the view's context; the ad context wrapper is the fallback.
        ContextWrapper context = null;
        if (banner.mAdContext.getActivity() != null) {
            context = banner.mAdContext.getActivity();
        } else {
            context = banner.mAdContext;
        }
        if (context == null) {
            return;
        }

        final PublisherAdView adView = new PublisherAdView(context);
        // Held by the banner at once, so a destroy after a failure or before the fill reaches it.
        banner.adView = adView;

        // Type 1 maps to BANNER, 5 to MEDIUM_RECTANGLE, and 6 to SMART_BANNER; any other type
        // falls back to BANNER. A non-null mBannerSize in the config then replaces any of these,
        // so type 5 with a configured size uses the configured size.
        AdSize adSize = null;
        switch (banner.mAdsConfigWrapper.getAdsConfigTrs().getAdType()) {
            case 1:
                adSize = AdSize.BANNER;
                break;
            case 5:
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            case 6:
                adSize = AdSize.SMART_BANNER;
                break;
            default:
                adSize = AdSize.BANNER;
        }
        if (gac != null && gac.mBannerSize != null) {
            adSize = gac.mBannerSize;
        }
        adView.setAdSizes(adSize);
        adView.setAdUnitId(banner.getAdUnitId());

        // The listener reaches the banner and callback through this loader, and it receives the
        // same view to hand back on fill.
        adView.setAdListener(new BannerAdListener(this, adView));
        PublisherAdRequest.Builder requestBuilder = new PublisherAdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        // A content URL is set only when the config has a non-empty one. If setting it throws, the
        // error is reported as RUNTIME_EXCEPTION and no request is sent, but the view stays on the
        // banner so destroy can still reach it.
        final String contentUrl = gac != null ? gac.mContentUrl : null;
        if (!TextUtils.isEmpty(contentUrl)) {
            try {
                AdLog.debug(banner.getPosition(), "loadAdMobBanner(ExpressAdView-setContentUrl---:", contentUrl);
                requestBuilder.setContentUrl(contentUrl);
            } catch (Throwable e) {
                callback.handleError(banner, StatusCode.RUNTIME_EXCEPTION.appendExtraThrowable(e));
                return;
            }
        }

        adView.loadAd(requestBuilder.build());
    }
}
