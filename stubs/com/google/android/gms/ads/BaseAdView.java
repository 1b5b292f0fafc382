// Stand-in for the Google Mobile Ads SDK (not served here): the banner view. A click on the view
// opens the ad and leaves the app, reported through the AdListener as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    protected BaseAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (adListener != null && !destroyed) {
                adListener.onAdOpened();
                adListener.onAdLeftApplication();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        // A missing ad unit id becomes a load failure and the size is never checked; the SDK's
        // loadAd throws IllegalStateException when either is unset.
        StandIn.load(adUnitId, () -> {
            if (!destroyed && adListener != null) {
                adListener.onAdLoaded();
            }
        }, code -> {
            if (!destroyed && adListener != null) {
                adListener.onAdFailedToLoad(code);
            }
        });
    }

    /** The stand-in never refreshes a banner, so there is nothing to resume. */
    public void resume() {
    }

    /** The stand-in never refreshes a banner, so there is nothing to pause. */
    public void pause() {
    }

    /** After destroy no more events are delivered. */
    public void destroy() {
        destroyed = true;
    }
}
