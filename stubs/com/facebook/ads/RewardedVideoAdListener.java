// Stand-in for Facebook Audience Network (com.facebook.ads.RewardedVideoAdListener).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoClosed();

    void onRewardedVideoCompleted();
}
