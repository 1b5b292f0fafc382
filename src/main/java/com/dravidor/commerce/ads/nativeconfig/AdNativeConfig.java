package com.dravidor.commerce.ads.nativeconfig;

/**
 * The app's native layout config: the renderer that builds and fills the ad view.
 */
public class AdNativeConfig {
    public NativeAdRenderer mNativeAdRenderer;

    public AdNativeConfig(NativeAdRenderer renderer) {
        mNativeAdRenderer = renderer;
    }
}
