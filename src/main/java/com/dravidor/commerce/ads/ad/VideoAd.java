package com.dravidor.commerce.ads.ad;

import com.dravidor.commerce.RewardListener;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.base.AdInterface;

/**
 * A loaded rewarded video: shown when the app chooses; its reward events go to the app's
 * RewardListener.
 */
public class VideoAd implements IAd {
    private final AdInterface mAd;
    private RewardListener mRewardListener;

    public VideoAd(AbstractAd.AdCallbackImpl callback, AdInterface ad) {
        mAd = ad;
    }

    public void setRewardListener(RewardListener listener) {
        mRewardListener = listener;
    }

    public void show() {
        ((AbsVideo) mAd).show();
    }

    public void onRewarded() {
        if (mRewardListener != null) {
            mRewardListener.onRewarded();
        }
    }

    public void onRewardedVideoAdClosed() {
        if (mRewardListener != null) {
            mRewardListener.onRewardedVideoAdClosed();
        }
    }

    public void onRewardedVideoStarted() {
        if (mRewardListener != null) {
            mRewardListener.onRewardedVideoStarted();
        }
    }
}
