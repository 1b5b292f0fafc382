/*
 * Runnable that releases an AdmobVideoAd's rewarded video object, passing the ad's context to
 * destroy each time it runs.
 */
package com.dravidor.commerce.admob;

class AdmobVideoDestroyTask implements Runnable {

    final AdmobVideoAd ad;

    AdmobVideoDestroyTask(AdmobVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        // Nothing to release if no load task has run.
        if (ad.rewardedVideoAd != null) {
            ad.rewardedVideoAd.destroy(ad.mAdContext);
        }
    }
}
