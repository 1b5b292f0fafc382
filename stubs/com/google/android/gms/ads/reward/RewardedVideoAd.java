// Stand-in for the Google Mobile Ads SDK (not served here): the rewarded video ad.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    void loadAd(String adUnitId, PublisherAdRequest request);

    void show();

    void destroy(Context context);
}
