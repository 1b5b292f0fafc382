package com.dravidor.commerce.admob;

/**
 * Must run on the main thread; does nothing if no ad has loaded yet, since adView is set only on
 * the first fill.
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
