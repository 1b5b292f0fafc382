package com.dravidor.commerce.ads.nativeconfig;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.nativead.NativeAdData;

/**
 * The app's native view factory: creates the view from its layout and fills it with an ad's data
 * (the network's own ad object comes along); renderAdView may return another view, which must be a
 * ViewGroup.
 */
public interface NativeAdRenderer {
    View createAdView(Context context, ViewGroup parent);

    View renderAdView(View view, NativeAdData data, Object adObject);

    NativeAdViewBinder getViewBinder();
}
