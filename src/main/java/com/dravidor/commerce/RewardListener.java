/*
 * Callbacks for a rewarded video's start, reward and close.
 */
package com.dravidor.commerce;

/**
 * Rewarded video events.
 */
public interface RewardListener {
    void onRewarded();

    void onRewardedVideoAdClosed();

    void onRewardedVideoStarted();
}
