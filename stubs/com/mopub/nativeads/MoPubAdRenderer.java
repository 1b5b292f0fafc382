// Stand-in for the MoPub SDK (com.mopub.nativeads.MoPubAdRenderer): builds and fills the view of a native ad.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MoPubAdRenderer<T extends BaseNativeAd> {
    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, T ad);
}
