// Stand-in for Facebook Audience Network (com.facebook.ads.RewardedVideoAd): see FullScreenAdBase. Shown, its
// video plays for VIDEO_MILLIS on the main looper's clock and then reports completion (the reward); closing
// reports closed. A shown or destroyed ad is invalidated.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAdBase {

    static final long VIDEO_MILLIS = 15_000L;

    private RewardedVideoAdListener listener;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (!destroyed && listener != null) {
                listener.onRewardedVideoCompleted();
            }
        }
    };

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdInvalidated() {
        return shown || destroyed;
    }

    @Override
    AdListener listener() {
        return listener;
    }

    @Override
    void onDisplayed() {
        super.onDisplayed();
        main.postDelayed(completion, VIDEO_MILLIS);
    }

    @Override
    void onDismissed() {
        main.removeCallbacks(completion);
        report(new Event() {
            @Override
            public void on(AdListener l) {
                listener.onRewardedVideoClosed();
            }
        });
    }
}
