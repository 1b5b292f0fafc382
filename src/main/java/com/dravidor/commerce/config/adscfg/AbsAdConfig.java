package com.dravidor.commerce.config.adscfg;

import com.dravidor.commerce.ads.nativeconfig.AdNativeConfig;

/**
 * A network's settings; every network can carry the native layout config.
 */
public abstract class AbsAdConfig {
    public AdNativeConfig mNativeConfig;

    public AdNativeConfig getNativeConfig() {
        return mNativeConfig;
    }
}
