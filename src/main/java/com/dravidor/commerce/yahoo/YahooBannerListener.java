/*
 * Receives Flurry banner callbacks and forwards clicks, impressions, errors and the first fetch to
 * its YahooBannerAd. It also copies full-screen open and close into the banner's paused flag.
 */
package com.dravidor.commerce.yahoo;

import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;

class YahooBannerListener implements FlurryAdBannerListener {
    final YahooBannerAd banner;
    private boolean loaded = false;

    YahooBannerListener(YahooBannerAd banner) {
        this.banner = banner;
    }

    @Override
    public void onAppExit(FlurryAdBanner arg0) {

    }

    @Override
    public void onClicked(FlurryAdBanner arg0) {
        banner.onAdClicked();
    }

    @Override
    public void onCloseFullscreen(FlurryAdBanner arg0) {
        banner.setIsPaused(false);
    }

    @Override
    public void onError(FlurryAdBanner banner, FlurryAdErrorType errorType, int errorCode) {
        // The message is the ordinal of the error type and the code, separated by a space. For
        // example, ordinal 1 and code 20 give "1 20".
        this.banner.handleError(banner, errorType.ordinal() + " " + errorCode);
    }

    @Override
    public void onFetched(FlurryAdBanner banner) {
        // The loaded flag lets only the first onFetched through. It is never reset, so later
        // fetches are ignored and the ad callback hears of one load per listener.
        if (!loaded) {
            loaded = true;
        } else {
            return;
        }
        // This listener is registered on the banner ad again before the load is reported.
        this.banner.setAdListener(this);
        this.banner.handleLoaded(banner, this);
    }

    @Override
    public void onImpression(FlurryAdBanner arg0) {
        banner.onAdImpression();
    }

    @Override
    public void onRendered(FlurryAdBanner arg0) {
    }

    @Override
    public void onShowFullscreen(FlurryAdBanner arg0) {
        banner.setIsPaused(true);
    }

    @Override
    public void onVideoCompleted(FlurryAdBanner arg0) {

    }

}
