/*
 * A singleton that runs one native load per call. It builds a MoPub adapter from the configured
 * network JSON and a handler for the configured ad unit, then starts a session that reports to the
 * listener. Any setup failure skips the session and reaches the listener as onLoadError.
 */
package com.bribetra.sdk.controller;

import android.content.Context;

import com.bribetra.sdk.BribeTraNativeEventListener;
import com.bribetra.sdk.NativeAdOptions;
import com.bribetra.sdk.config.ConfigManager;
import com.bribetra.sdk.mediation.nativead.NativeAdNetworkMediationManager;
import com.bribetra.sdk.model.config.AppConfig;
import com.bribetra.sdk.model.mediation.AdType;
import com.bribetra.sdk.mopub.MoPubMediationAdapter;
import com.bribetra.sdk.mopub.MoPubNativeAdHandler;
import com.bribetra.sdk.mopub.MoPubNetworkConfig;
import com.bribetra.sdk.util.AppContext;
import com.bribetra.sdk.util.CallbackDispatcher;
import com.bribetra.sdk.util.ErrorReporter;
import com.bribetra.sdk.util.Logger;
import com.bribetra.sdk.util.callback.ListenerCallback;

/**
 * Runs native loads: each load is a session on the configured MoPub native ad unit, whose result
 * (the ads, or the error) reaches the listener.
 */
public final class NativeAdController {

    private static NativeAdController instance;

    private NativeAdController() {
    }

    public static synchronized NativeAdController getInstance() {
        if (NativeAdController.instance == null) {
            NativeAdController.instance = new NativeAdController();
        }
        return NativeAdController.instance;
    }

    /**
     * Loads up to options.getNumberOfAds() ads. immediateDisplay is handed to the session's cached
     * event.
     */
    public void loadNativeAds(Context context, NativeAdOptions options, boolean immediateDisplay,
                              BribeTraNativeEventListener listener) {
        // The context is handed to AppContext before the config, adapter or handler are touched.
        AppContext.set(context);
        // Returns the same in-memory AppConfig whatever the flags are.
        AppConfig config = ConfigManager.getInstance().getConfig(true, true);
        try {
            // The adapter is passed to the session below as its MediationNetwork.
            MoPubMediationAdapter adapter = new MoPubMediationAdapter(new MoPubNetworkConfig(config.mopubNetwork));
            MoPubNativeAdHandler handler = new MoPubNativeAdHandler(adapter, context);
            handler.setConfig(config.mopubNativeAdUnit);
            // Throws MissingManifestEntryException when the app's manifest lacks the entry the
            // network needs, which ends up in the catch below.
            handler.registerBrowserActivity();
            // The session starts loading at once; nothing keeps a reference to it except the
            // handler's listener.
            new NativeAdNetworkMediationManager(context, options, listener, handler, adapter, immediateDisplay).start();
        } catch (final Exception e) {
            Logger.error("NativeAdController.loadNativeAds", e);
            ErrorReporter.report("NativeAdController.loadNativeAds", AdType.NATIVE, e);
            // The error goes through CallbackDispatcher and not straight to the listener; the
            // message can be null when the exception carries none.
            CallbackDispatcher.dispatch(listener, new ListenerCallback() {
                @Override
                public void invoke(Object l) {
                    ((BribeTraNativeEventListener) l).onLoadError(e.getMessage());
                }
            });
        }
    }
}
