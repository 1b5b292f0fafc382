/*
 * One load's event sink, whose error methods take a flag saying whether the call is on the UI
 * thread.
 */
package com.bribetra.sdk.core;

import com.bribetra.sdk.error.load.LoadError;

/**
 * Events of one ad load: whether someone listens, the ad is cached and ready, or loading failed.
 */
public interface AdEventListener {

    boolean hasListener();

    void onError(boolean onUiThread, LoadError error);

    void onAdCached(boolean immediateDisplay);

    void onLoadError(boolean onUiThread, LoadError error);
}
