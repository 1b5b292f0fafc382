package com.dravidor.commerce.admob;

import android.app.Activity;

import com.dravidor.commerce.base.AbstractAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Posted to the main thread by AdmobVideoAd. Stores the instance on the ad before loading, so
 * show() and getAdObject() see it.
 */
class RewardedVideoLoadTask implements Runnable {
  final AdmobVideoAd ad;
  final Activity activity;
  final AbstractAd.AdCallbackImpl listener;

  RewardedVideoLoadTask(AdmobVideoAd ad, Activity activity, AbstractAd.AdCallbackImpl listener) {
    this.ad = ad;
    this.activity = activity;
    this.listener = listener;
  }
  @Override public void run() {
    ad.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
    // The listener is attached before loadAd so every load callback reaches this task's listener.
    ad.rewardedVideoAd.setRewardedVideoAdListener(new AdmobRewardedVideoListener(this));
    ad.rewardedVideoAd.loadAd(ad.getAdUnitId(), new AdRequest.Builder().build());
  }
}
