// Stand-in for the Google Mobile Ads SDK (not served here): what every native ad of the stand-in
// has. Its headline is the ad unit id it was loaded for (there is no server to give one); a click
// (performClick) reaches the AdListener of the loader as opened and left-application.
package com.google.android.gms.ads.formats;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

public abstract class NativeAd {
    private final String headline;
    private final AdListener adListener;
    private boolean destroyed;

    protected NativeAd(String headline, AdListener adListener) {
        this.headline = headline;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    /**
     * Always null here, like getCallToAction; the SDK returns the served ad's text.
     */
    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public void performClick(Bundle clickData) {
        if (!destroyed && adListener != null) {
            adListener.onAdOpened();
            adListener.onAdLeftApplication();
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
