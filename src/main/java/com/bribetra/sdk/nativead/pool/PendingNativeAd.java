package com.bribetra.sdk.nativead.pool;

import android.view.ViewGroup;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.NativeAd;
import com.bribetra.sdk.NativeAdOptions;
import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.bribetra.sdk.util.ListenerUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * A waiting request for one native ad with given options and a priority. The pool calls fill once
 * an ad is ready; renderInto may come before or after that, since a container given too early is
 * kept and rendered by fill. Listeners are told when the ad is ready, or by PoolAdListener when
 * loading fails. Requests marked immediate never render, and an ad handed to one is destroyed.
 */
public class PendingNativeAd {

    public interface Listener {

        void onAdReady(PendingNativeAd pendingNativeAd);

        void onAdError(PendingNativeAd pendingNativeAd, String error);

    }

    int priority;
    /**
     * Starts with the listener given to the constructor; a HashSet ignores the same listener added
     * twice.
     */
    Set<Listener> listeners;
    private NativeAd nativeAd;
    private NativeAdOptions params;
    private boolean immediate;
    private ViewGroup container;
    private MediationNativeAd.EventListener mediationListener;

    /**
     * A request for one ad with the given options; a higher priority is served first. The
     * listener hears when the ad is ready or loading failed.
     */
    public PendingNativeAd(NativeAdOptions params, int priority, Listener listener) {
        this.params = params;
        this.priority = priority;
        this.listeners = new HashSet<>();
        this.listeners.add(listener);
    }

    final void fill(NativeAd nativeAd) {
        // Only the first ad is kept; later calls do nothing, so listeners hear onAdReady at most
        // once.
        if (this.nativeAd == null) {
            this.nativeAd = nativeAd;
            if (nativeAd instanceof MediationNativeAd) {
                ((MediationNativeAd) nativeAd).setEventListener(this.mediationListener);
            }
            if (this.immediate) {
                BribeTra.NativeAds.destroy(this.nativeAd);
            } else {
                if (this.container != null) {
                    ViewGroup view = this.container;
                    // Cleared before rendering, and since nativeAd is already set, renderInto
                    // binds at once instead of storing the container again.
                    this.container = null;
                    renderInto(view);
                }
                ListenerUtils.forEach(this.listeners, new LoadedNotifier(this));
            }
        }
    }

    public boolean isImmediate() {
        return this.immediate;
    }

    public NativeAdOptions getParams() {
        return this.params;
    }

    public void renderInto(ViewGroup container) {
        if (!this.immediate) {
            if (this.nativeAd == null) {
                // A later call before the ad arrives replaces this container, so only the last one
                // is rendered.
                this.container = container;
            } else {
                BribeTra.NativeAds.bind(container, this.nativeAd);
            }
        }
    }

}
