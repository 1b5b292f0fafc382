// Stand-in for Facebook Audience Network (com.facebook.ads.NativeAd): see NativeAdBase. The texts of the ad it
// serves come from its placement id.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdvertiserName() {
        return loaded ? placementId : null;
    }

    public String getAdBodyText() {
        return loaded ? "Ad of " + placementId : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Social context of " + placementId : null;
    }
}
