/*
 * Wraps one slot's AdConfig2. load passes the stored config and the given listener straight to
 * AdLoaderFactory.load.
 */
package com.dravidor.commerce;

import com.dravidor.commerce.base.AdLoaderFactory;
import com.dravidor.commerce.config.AdConfig2;

/**
 * One configured slot, ready to load.
 */
public class AdLoadRequest {
    private final AdConfig2 mConfig;

    public AdLoadRequest(AdConfig2 config) {
        mConfig = config;
    }

    public void load(AdListener listener) {
        AdLoaderFactory.load(mConfig, listener);
    }
}
