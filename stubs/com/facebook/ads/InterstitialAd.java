// Stand-in for Facebook Audience Network (com.facebook.ads.InterstitialAd): see FullScreenAdBase. Shown, it
// reports displayed and an impression; closed, dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAdBase {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    AdListener listener() {
        return listener;
    }

    @Override
    void onDisplayed() {
        report(new Event() {
            @Override
            public void on(AdListener l) {
                listener.onInterstitialDisplayed(InterstitialAd.this);
            }
        });
        super.onDisplayed();
    }

    @Override
    void onDismissed() {
        report(new Event() {
            @Override
            public void on(AdListener l) {
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
