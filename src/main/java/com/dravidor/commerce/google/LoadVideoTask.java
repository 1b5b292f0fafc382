/*
 * Runnable that gets the rewarded ad instance for an Activity, stores it on the video, attaches a
 * VideoAdListener holding this task, and starts the load; the result arrives only through that
 * listener, not through this run method.
 */
package com.dravidor.commerce.google;

import android.app.Activity;

import com.dravidor.commerce.base.AbstractAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

class LoadVideoTask implements Runnable {

    final AdmobVideoAd video;
    final Activity activity;
    final AbstractAd.AdCallbackImpl callback;

    LoadVideoTask(AdmobVideoAd video, Activity activity, AbstractAd.AdCallbackImpl callback) {
        this.video = video;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        video.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        // The listener is set before loadAd starts the request, so it is in place for the load
        // result.
        video.rewardedVideoAd.setRewardedVideoAdListener(new VideoAdListener(this));
        video.rewardedVideoAd.loadAd(video.getAdUnitId(), new PublisherAdRequest.Builder().build());
    }

}
