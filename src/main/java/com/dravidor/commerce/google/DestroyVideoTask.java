/*
 * Runnable that destroys the video's rewarded ad with the video's context, and does nothing when
 * no load task has set one yet.
 */
package com.dravidor.commerce.google;

class DestroyVideoTask implements Runnable {

    final AdmobVideoAd video;

    DestroyVideoTask(AdmobVideoAd video) {
        this.video = video;
    }

    @Override
    public void run() {
        if (video.rewardedVideoAd != null) {
            video.rewardedVideoAd.destroy(video.mAdContext);
        }
    }

}
