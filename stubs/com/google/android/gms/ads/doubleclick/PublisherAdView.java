// Stand-in for the Google Mobile Ads SDK (not served here): the Ad Manager banner view.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class PublisherAdView extends AdView {
    public PublisherAdView(Context context) {
        super(context);
    }

    /** The stand-in serves the first size. */
    public void setAdSizes(AdSize... sizes) {
        // Empty sizes throw ArrayIndexOutOfBoundsException here, not the SDK's
        // IllegalArgumentException.
        setAdSize(sizes[0]);
    }

    public void loadAd(PublisherAdRequest request) {
        super.loadAd(request);
    }
}
