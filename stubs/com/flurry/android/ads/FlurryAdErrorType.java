// Stand-in for the Flurry SDK (com.flurry.android.ads.FlurryAdErrorType): at which step an ad failed.
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH, RENDER, CLICK
}
