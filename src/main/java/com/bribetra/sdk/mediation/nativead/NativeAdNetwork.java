/*
 * A per-session wrapper around a handler. Clicks go first to the handler and then to the session's
 * click listener; impressions go to the handler with the stored context. It also carries settings,
 * such as the visible share an impression needs and whether impressions are notified.
 */
package com.bribetra.sdk.mediation.nativead;

import android.content.Context;

import com.bribetra.sdk.mediation.MediationNetwork;

import org.json.JSONObject;

/**
 * A network's handler as one mediation session uses it: clicks and impressions go to the handler,
 * and clicks are then told to the session.
 */
public class NativeAdNetwork {

    /**
     * Native settings of the network: the share of an ad's container that must be visible for an
     * impression.
     */
    public static final class NativeSettings {
        /**
         * A fraction of the container: 0.5 means half of it must be visible.
         */
        public double minVisibleRatio = 0.5;
    }

    public static final class Settings {

        private final NativeSettings nativeSettings = new NativeSettings();
        /**
         * True by default, so impressions are notified unless a caller turns this off.
         */
        public boolean notifyImpression = true;

        public NativeSettings getNativeSettings() {
            return this.nativeSettings;
        }
    }

    private final Context context;
    /**
     * Package-private so classes in this package can reach the handler directly.
     */
    final NativeAdHandler handler;
    private final MediationNetwork mediationNetwork;
    private final MediationNativeAdListener clickListener;
    private final Settings settings = new Settings();

    public NativeAdNetwork(Context context, NativeAdHandler handler, MediationNetwork mediationNetwork,
                           MediationNativeAdListener clickListener) {
        this.context = context;
        this.handler = handler;
        this.mediationNetwork = mediationNetwork;
        this.clickListener = clickListener;
    }

    public void performClick(Context context, MediationNativeAd nativeAd) {
        // The handler acts on the click before the session's listener hears of it.
        this.handler.handleClick(context, nativeAd);
        this.clickListener.onAdClicked(nativeAd);
    }

    public Settings getSettings() {
        return this.settings;
    }

    public boolean shouldNotifyImpression() {
        return this.settings.notifyImpression;
    }

    public void onImpression(MediationNativeAd nativeAd) {
        // Uses the context given at construction, not one from the caller.
        this.handler.notifyAdDisplayed(this.context, nativeAd);
    }

    /**
     * The ad unit configuration, reported with each impression.
     */
    public JSONObject getTrackingInfo() {
        // The handler's ad unit JSON, passed unchanged.
        return this.handler.getJson();
    }

    public MediationNetwork getMediationNetwork() {
        return this.mediationNetwork;
    }

    public boolean isLoaded() {
        return this.handler.hasAds();
    }

    public String getNetworkName() {
        return this.handler.getAdapter().getNetworkName();
    }
}
