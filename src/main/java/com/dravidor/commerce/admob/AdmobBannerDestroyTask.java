package com.dravidor.commerce.admob;

/**
 * Must run on the main thread; destroys the view the load task built, filled or not, and does
 * nothing if no load has run yet.
 */
class AdmobBannerDestroyTask implements Runnable{
    final AdmobBannerAd banner;

    AdmobBannerDestroyTask(AdmobBannerAd banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.adView != null) {
            banner.adView.destroy();
        }
    }
}
