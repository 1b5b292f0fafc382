// Stand-in for the Google Mobile Ads SDK (not served here): the Ad Manager interstitial.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public final class PublisherInterstitialAd extends InterstitialAd {
    public PublisherInterstitialAd(Context context) {
        super(context);
    }

    public void loadAd(PublisherAdRequest request) {
        super.loadAd(request);
    }
}
