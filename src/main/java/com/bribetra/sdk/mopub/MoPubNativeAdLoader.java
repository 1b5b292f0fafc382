/*
 * Caches one MoPubNative per ad unit id. load creates and registers one on first use, then reuses
 * it. destroy removes it so the next load builds a new one. Both methods are synchronized on the
 * loader, so concurrent calls cannot create two natives for one ad unit.
 */
package com.bribetra.sdk.mopub;

import android.content.Context;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one MoPubNative per ad unit; each load makes one request on it.
 */
final class MoPubNativeAdLoader {

    private final Map<String, MoPubNative> natives = new HashMap<>();

    synchronized void load(Context context, String adUnitId, MoPubNative.MoPubNativeNetworkListener listener) {
        // The listener is only bound when the MoPubNative is created. Later loads for the same ad
        // unit keep the first listener, and their listener argument is not used.
        MoPubNative mopubNative = this.natives.get(adUnitId);
        if (mopubNative == null) {
            mopubNative = new MoPubNative(context, adUnitId, listener);
            // MoPub accepts static ads only with a renderer. The SDK draws ads into the app's own
            // layout (NativeAdHandler.prepareView), so the renderer's layout is never inflated.
            mopubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(0).build()));
            this.natives.put(adUnitId, mopubNative);
        }
        // Makes a request with empty parameters on every call, including the first.
        mopubNative.makeRequest(new RequestParameters.Builder().build());
    }

    synchronized void destroy(String adUnitId) {
        // Removing before destroying means a later load for this id builds a fresh MoPubNative
        // instead of reusing a destroyed one.
        MoPubNative mopubNative = this.natives.remove(adUnitId);
        if (mopubNative != null) {
            mopubNative.destroy();
        }
    }
}
