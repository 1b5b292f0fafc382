package com.dravidor.commerce.facebook;

/**
 * Destroys the banner's view on the main thread, filled or not; nothing to do before a load.
 */
class FacebookBannerDestroyTask implements Runnable {
    final FacebookBannerAd bannerAd;

    FacebookBannerDestroyTask(FacebookBannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override public void run() {
        if (bannerAd.adView != null) {
            bannerAd.adView.destroy();
        }
    }
}
