package com.dravidor.commerce.google;

/**
 * Runs on the main thread; destroys the view BannerLoader built, filled or not. A banner whose
 * load has not run has no view and is skipped.
 */
class BannerDestroyer implements Runnable {
    final GoogleBannerAd banner;
    BannerDestroyer(GoogleBannerAd banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.adView != null) {
            banner.adView.destroy();
        }
    }
}
