/*
 * Runs on the main thread to build and request one AdMob banner. It picks a context, creates an
 * AdView that the banner holds at once, chooses its size, and attaches a listener that carries the
 * callback. Then it starts the request; the outcome comes back only through that listener.
 */
package com.dravidor.commerce.admob;

import android.content.ContextWrapper;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.adscfg.AdmobAdConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import common.util.log.AdLog;
import android.text.TextUtils;

class AdmobBannerLoadTask implements Runnable{
    final AdmobBannerAd banner;
    final AbstractAd.AdCallbackImpl callback;

    AdmobBannerLoadTask(AdmobBannerAd banner, AbstractAd.AdCallbackImpl callback) {
        this.banner = banner;
        this.callback = callback;
    }

    @Override
    public void run() {
        AdLog.log("AdmobBannerAd", "adunitId:" + banner.getAdUnitId(), "广告请求");
        AdmobAdConfig config = banner.mAdsConfigWrapper.getAdsParams().mAdmobAdConfig;
        // Prefers the activity and falls back to the ad context itself; with neither, the task
        // returns without calling the callback.
        ContextWrapper context = banner.mAdContext.getActivity() != null ? banner.mAdContext.getActivity() : banner.mAdContext;

        if (context == null) return;
        AdView adView = new AdView(context);
        // Held by the banner at once, so a destroy before the fill or after a failure reaches it.
        banner.adView = adView;
        AdSize bannerSize;
        int type = banner.mAdsConfigWrapper.getAdsConfigTrs().getAdType();

        // The configured ad type picks a default size: 5 gives a medium rectangle, 6 a smart
        // banner, and 1 or any other value a standard banner.
        switch (type) {
            case 5:
                bannerSize = AdSize.MEDIUM_RECTANGLE;
                break;
            case 1:
                bannerSize = AdSize.BANNER;
                break;
            case 6:
                bannerSize = AdSize.SMART_BANNER;
                break;
            default:
                bannerSize = AdSize.BANNER;
        }
        // A size in the AdMob config overrides the type; a configured medium rectangle is used
        // even when the type is 1.
        if (config != null && config.mBannerSize != null) {
            bannerSize = config.mBannerSize;
        }
        adView.setAdSize(bannerSize);
        adView.setAdUnitId(banner.getAdUnitId());
        AdmobBannerListener bannerListener = new AdmobBannerListener(this, adView);
        adView.setAdListener(bannerListener);

        AdRequest.Builder adBuilder = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        String contentUrl = config != null ? config.mContentUrl : null;
        if (!TextUtils.isEmpty(contentUrl)) {
            try {
                AdLog.debug(banner.getPosition(), "loadAdMobBanner(ExpressAdView-setContentUrl---:", contentUrl);
                adBuilder.setContentUrl(contentUrl);
            } catch (Throwable e) {
                // If setting the content url throws, the error is reported and no request is made,
                // though the view stays on the banner.
                callback.handleError(banner , StatusCode.RUNTIME_EXCEPTION.appendExtraThrowable(e));
                return;
            }
        }
        adView.loadAd(adBuilder.build());
    }
}
