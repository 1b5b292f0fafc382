/*
 * One native load session on one handler. start installs the session as the handler's listener and
 * asks for ads one load at a time, chaining each next load from the previous success. The session
 * ends on the first failure or once the handler holds the requested number of ads. finish keeps
 * the ads the options accept and stamps them with the network and this session. The listener
 * manager then gets an error or a cached signal, and calls back onAdLoaded or onAdLoadFailed with
 * the app callback to deliver the result.
 */
package com.bribetra.sdk.mediation.nativead;

import android.content.Context;

import com.bribetra.sdk.NativeAd;
import com.bribetra.sdk.NativeAdCallback;
import com.bribetra.sdk.NativeAdOptions;
import com.bribetra.sdk.core.AdEventListener;
import com.bribetra.sdk.error.load.LoadError;
import com.bribetra.sdk.errors.exceptions.MediationException;
import com.bribetra.sdk.mediation.MediationListener;
import com.bribetra.sdk.mediation.MediationNetwork;
import com.bribetra.sdk.util.CallbackDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One native load session on one network handler: asks the handler for ads until the options'
 * number is reached or the handler fails, then hands the ads to the app callback (or the error
 * when none came). The session is also the mediation listener of its ads' clicks and impressions.
 */
public final class NativeAdNetworkMediationManager
        implements MediationListener, NativeAdEventListenerManager.NativeAdLoadListener {

    /**
     * Receives each impression with its network, position, placement and the ad unit JSON.
     */
    public interface ImpressionListener {
        void reportImpression(boolean fromNetwork, int position, NativeAdNetwork network, String placement,
                              JSONObject trackingInfo);
    }

    /**
     * Always a NativeAdEventListenerManager, built in the constructor; the casts below rely on
     * this.
     */
    AdEventListener adEventListener;
    /**
     * Installed on the handler by start; it points back at this session unless it is replaced
     * before start.
     */
    MediationListener mediationListener = this;
    ImpressionListener impressionListener = new ImpressionListener() {
        @Override
        public void reportImpression(boolean fromNetwork, int position, NativeAdNetwork network, String placement,
                                     JSONObject trackingInfo) {
            // The session keeps no impression statistics; ImpressionReporter has sent the impression.
        }
    };

    private final NativeAdOptions options;
    private final NativeAdHandler handler;
    private final NativeAdNetwork network;
    private final boolean immediateDisplay;
    /**
     * Filled by finish and read when the listener manager asks for the loaded list.
     */
    private List<NativeAd> ads;

    public NativeAdNetworkMediationManager(Context context, NativeAdOptions options, NativeAdCallback callback,
                                           NativeAdHandler handler, MediationNetwork mediationNetwork,
                                           boolean immediateDisplay) {
        this.options = options;
        this.handler = handler;
        this.immediateDisplay = immediateDisplay;
        // The manager gets the app callback, and this session as its load listener to call back.
        this.adEventListener = new NativeAdEventListenerManager(callback, this);
        // Clicks on this session's ads reach this session through NativeAdClickEventListener.
        this.network = new NativeAdNetwork(context, handler, mediationNetwork, new NativeAdClickEventListener(this));
    }

    public void start() {
        // Set before the first load, so that even a load that reports back at once reaches this
        // session.
        this.handler.setMediationListener(this.mediationListener);
        this.loadNext();
    }

    private void loadNext() {
        try {
            this.handler.load();
        } catch (MediationException e) {
            // A thrown failure follows the same path as a reported one and ends the session.
            this.onAdLoadFailed(this.handler, e.getMessage());
        }
    }

    @Override
    public void onAdLoaded(NativeAdHandler handler) {
        // For example, with 3 ads requested: after the first load the size is 1, which is less
        // than 3, so another load runs; once the size reaches 3 the session finishes.
        if (handler.getAds().size() < this.options.getNumberOfAds()) {
            this.loadNext();
        } else {
            // The reason "no ad" reaches the app only when the options reject every loaded ad.
            this.finish("no ad");
        }
    }

    /**
     * A failure ends the session: the ads loaded so far are handed on, or the failure when there
     * are none.
     */
    @Override
    public void onAdLoadFailed(NativeAdHandler handler, String reason) {
        this.finish(reason);
    }

    @Override
    public void onAdClicked(NativeAdNetwork network, boolean fromNetwork) {
        // The session keeps no click statistics; the app and the ad's listener have been told.
    }

    private void finish(String reason) {
        // Every handler ad is stamped with the network and session, including ads the filter then
        // drops.
        List<NativeAd> loaded = new ArrayList<>();
        for (MediationNativeAd ad : this.handler.getAds()) {
            ad.network = this.network;
            ad.session = this;
            // An ad counts as an image ad when it has a cover; hasVideo is whatever the handler
            // set.
            ad.hasImage = ad.cover != null;
            // An ad that the options reject is not handed on.
            if ((this.options.allowsImage() || !ad.hasImage) && (this.options.allowsVideo() || !ad.hasVideo)) {
                loaded.add(ad);
            }
        }
        this.ads = loaded;
        if (loaded.isEmpty()) {
            // The error is raised with onUiThread false and carries the reason that ended the
            // session.
            this.adEventListener.onLoadError(false, new LoadError(reason));
        } else {
            // At least one ad passed the filter; immediateDisplay is passed on as given to the
            // constructor.
            this.adEventListener.onAdCached(this.immediateDisplay);
        }
    }

    @Override
    public void onAdLoaded(NativeAdCallback adListener) {
        // Called back by the listener manager with the app callback; the filtered list from finish
        // is dispatched to it.
        CallbackDispatcher.dispatch(adListener,
                new NativeAdListLoadedNotifier((NativeAdEventListenerManager) this.adEventListener, this.ads));
    }

    @Override
    public void onAdLoadFailed(NativeAdCallback adListener, LoadError error) {
        ((NativeAdEventListenerManager) this.adEventListener).notifyLoadError(error);
    }
}
