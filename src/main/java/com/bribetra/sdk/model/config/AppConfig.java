/*
 * Mutable settings object. Its fields start at built-in defaults and callers can overwrite them.
 * The static getters let code that may hold no config read the native pool sizes without its own
 * null check.
 */
package com.bribetra.sdk.model.config;

import org.json.JSONObject;

/**
 * The SDK's settings: native pool sizes, native asset downloads, and the MoPub configuration of
 * the native waterfall. The static getters give the defaults for a null config.
 */
public final class AppConfig {

    /**
     * Used both as field initializers and as the fallback of the static getters. A fresh AppConfig
     * and a null config therefore report the same sizes.
     */
    static final int DEFAULT_NATIVE_INITIAL_BATCH_SIZE = 2;
    static final int DEFAULT_NATIVE_BATCH_SIZE = 5;
    static final int DEFAULT_NATIVE_CACHE_SIZE = 3;

    public int nativeInitialBatchSize = AppConfig.DEFAULT_NATIVE_INITIAL_BATCH_SIZE;
    public int nativeBatchSize = AppConfig.DEFAULT_NATIVE_BATCH_SIZE;
    public int nativeCacheSize = AppConfig.DEFAULT_NATIVE_CACHE_SIZE;

    /**
     * With the default of 2, a failed asset download may be tried again twice.
     */
    public int nativeAssetMaxRetries = 2;
    public int nativeAssetConnectTimeout = 10000;
    public int nativeAssetReadTimeout = 10000;

    /**
     * MoPub network configuration ({"vtd": bool}) and native ad unit ({"adUnitId": "..."}).
     */
    public JSONObject mopubNetwork = new JSONObject();
    public JSONObject mopubNativeAdUnit = new JSONObject();

    /**
     * A null config returns 2. Otherwise it returns whatever the field holds, even a value set to
     * 0 or below.
     */
    public static int getNativeInitialBatchSize(AppConfig config) {
        return config == null ? AppConfig.DEFAULT_NATIVE_INITIAL_BATCH_SIZE : config.nativeInitialBatchSize;
    }

    public static int getNativeBatchSize(AppConfig config) {
        return config == null ? AppConfig.DEFAULT_NATIVE_BATCH_SIZE : config.nativeBatchSize;
    }

    public static int getNativeCacheSize(AppConfig config) {
        return config == null ? AppConfig.DEFAULT_NATIVE_CACHE_SIZE : config.nativeCacheSize;
    }
}
