// Stand-in for Facebook Audience Network: the common part of its full-screen ads (InterstitialAd and
// RewardedVideoAd), a class of the stand-in alone, not of the SDK. A placement id fills, an empty one fails
// with AdError.NO_FILL; show() starts AudienceNetworkActivity, which shows the ad. No network. Every event
// reaches the listener on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class FullScreenAdBase implements Ad {

    final Handler main = new Handler(Looper.getMainLooper());
    final Context context;
    final String placementId;
    boolean loaded;
    boolean shown;
    boolean destroyed;

    FullScreenAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    abstract AdListener listener();

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = listener();
                if (destroyed || listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(FullScreenAdBase.this, AdError.NO_FILL);
                    return;
                }
                loaded = true;
                shown = false;
                listener.onAdLoaded(FullScreenAdBase.this);
            }
        });
    }

    /** Starts the full-screen activity for a loaded ad; false when there is none to show. */
    public boolean show() {
        if (!loaded || shown || destroyed) {
            return false;
        }
        shown = true;
        Intent intent = new Intent(context, AudienceNetworkActivity.class)
                .putExtra(AudienceNetworkActivity.EXTRA_AD, AudienceNetworkActivity.register(this))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    /** The activity shows the ad. */
    void onDisplayed() {
        report(new Event() {
            @Override
            public void on(AdListener listener) {
                listener.onLoggingImpression(FullScreenAdBase.this);
            }
        });
    }

    /** The user clicked the ad. */
    void onClicked() {
        report(new Event() {
            @Override
            public void on(AdListener listener) {
                listener.onAdClicked(FullScreenAdBase.this);
            }
        });
    }

    /** The activity closed. */
    abstract void onDismissed();

    interface Event {
        void on(AdListener listener);
    }

    void report(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = listener();
                if (!destroyed && listener != null) {
                    event.on(listener);
                }
            }
        });
    }
}
