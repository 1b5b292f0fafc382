// Stand-in for the Google Mobile Ads SDK (not served here): the view that holds a unified native ad.
package com.google.android.gms.ads.formats;

import android.content.Context;

public final class UnifiedNativeAdView extends NativeAdView {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        super.setNativeAd(ad);
    }
}
