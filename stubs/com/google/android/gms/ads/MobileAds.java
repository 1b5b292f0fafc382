// Stand-in for the Google Mobile Ads SDK (not served here): SDK start and the rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    /** The stand-in needs no start: it has no server to register the app with. */
    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new StandInRewardedVideoAd(context);
    }

    /**
     * show() plays the video through at once (opened, started, completed, rewarded); a click on it
     * leaves the app and dismissing it closes the ad.
     */
    private static class StandInRewardedVideoAd implements RewardedVideoAd {
        private final Context context;
        private RewardedVideoAdListener listener;
        private boolean loaded;
        private boolean destroyed;

        StandInRewardedVideoAd(Context context) {
            this.context = context;
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            StandIn.load(adUnitId, () -> {
                if (destroyed) {
                    return;
                }
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }, code -> {
                if (!destroyed) {
                    listener.onRewardedVideoAdFailedToLoad(code);
                }
            });
        }

        @Override
        public void loadAd(String adUnitId, PublisherAdRequest request) {
            loadAd(adUnitId, (AdRequest) request);
        }

        @Override
        public void show() {
            if (!loaded || destroyed) {
                return;
            }
            loaded = false;
            StandIn.showFullScreen(context, () -> listener.onRewardedVideoAdLeftApplication(),
                    () -> listener.onRewardedVideoAdClosed());
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            // This reward has no type or amount; the SDK's RewardItem reports both through getType
            // and getAmount.
            listener.onRewarded(new RewardItem() {
            });
        }

        @Override
        public void destroy(Context context) {
            destroyed = true;
        }
    }
}
