// Stand-in for the Flurry SDK (com.flurry.android.ads.FlurryAdNativeListener): the fetch results.
package com.flurry.android.ads;

public interface FlurryAdNativeListener {
    void onFetched(FlurryAdNative nativeAd);

    void onError(FlurryAdNative nativeAd, FlurryAdErrorType type, int errorCode);
}
