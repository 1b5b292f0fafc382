/*
 * Runnable that initializes MoPub, builds a MoPubView for the banner ad, and starts its load with
 * the ad unit id fixed when the task was made, the configured keywords and a BannerListener.
 */
package com.dravidor.commerce.mopub;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.adscfg.MoPubAdConfig;
import com.mopub.mobileads.MoPubView;

import common.util.log.AdLog;

class BannerLoadTask implements Runnable {

    final MoPubBannerAd owner;
    final AbstractAd.AdCallbackImpl callback;
    final String adUnitId;

    BannerLoadTask(MoPubBannerAd owner, AbstractAd.AdCallbackImpl callback, String adUnitId) {
        this.owner = owner;
        this.callback = callback;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        MoPubInitializer.init(owner.mAdContext, owner.getAdUnitId());

        // The ads params may carry no MoPub config; the keywords then stay null.
        MoPubAdConfig mAdConfig = owner.mAdsConfigWrapper.getAdsParams().mMoPubAdConfig;

        String mKeyWords = (mAdConfig != null) ? (mAdConfig.mKeyWords) : null;

        MoPubView banner = null;
        try {
            // Any Throwable from the constructor is caught and only logged, leaving banner null
            // for the check below.
            banner = new MoPubView(owner.mAdContext);
        }catch (Throwable t) {
            AdLog.e(owner.getPosition(), "loadMoPubBanner(Throwable):"+ t);
        }

        // A failed construction or a throw from loadAd is reported here; other results come
        // through BannerListener.
        if(banner == null) {
            AdLog.e(owner.getPosition(), "loadMoPubBanner(Failed to load Ad)");
            callback.handleError(owner, StatusCode.NO_FILL);
            return;
        }

        // Held by the owner at once, so a destroy that comes before the fill reaches it.
        owner.banner = banner;
        banner.setAdUnitId(adUnitId);
        banner.setKeywords(mKeyWords);
        // The listener is set before loadAd so it is in place for the result.
        banner.setBannerAdListener(new BannerListener(this));

        try {
            banner.loadAd();
        }catch (Throwable t) {
            AdLog.e(owner.getPosition(), "loadMoPubBanner(BannerAd-exception):" + t);
            // A throw here gives RUNTIME_EXCEPTION carrying the throwable, unlike the plain
            // NO_FILL of a failed construction.
            callback.handleError(owner, StatusCode.RUNTIME_EXCEPTION.appendExtraThrowable(t));
        }

    }

}
