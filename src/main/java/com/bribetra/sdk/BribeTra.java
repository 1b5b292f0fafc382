/*
 * Static entry points that no one can instantiate. NativeAds passes an ad to its network handler
 * to bind or release its view. Interstitials keeps one volatile listener and forwards each
 * interstitial event to it, doing nothing while none is set.
 */
package com.bribetra.sdk;

import android.view.ViewGroup;

import com.bribetra.sdk.errors.exceptions.MediationException;
import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.bribetra.sdk.model.mediation.AdType;
import com.bribetra.sdk.util.ErrorReporter;
import com.bribetra.sdk.util.Logger;

/**
 * Entry points of the SDK: native ads ({@link NativeAds}) and the interstitial listener hub
 * ({@link Interstitials}).
 */
public final class BribeTra {

    private BribeTra() {
    }

    public static final class NativeAds {

        private NativeAds() {
        }

        /**
         * Renders the ad into the container: its network prepares the view, which binds the click
         * handling and attaches the impression tracking.
         */
        public static void bind(ViewGroup container, NativeAd nativeAd) {
            // Only ads made by the SDK can be passed; any other NativeAd subclass throws
            // ClassCastException here.
            MediationNativeAd ad = (MediationNativeAd) nativeAd;
            try {
                // A handler failure is logged and reported with the ad's network name and is not
                // thrown to the caller.
                ad.handler.prepareView(ad, container);
            } catch (MediationException e) {
                Logger.error("BribeTra.NativeAds.bind", e);
                ErrorReporter.report("BribeTra.NativeAds.bind", ad.getNetworkName(), AdType.NATIVE, e);
            }
        }

        /**
         * Releases the ad: its view is cleared if it was bound, and clicks on it are ignored from
         * now on.
         */
        public static void destroy(NativeAd nativeAd) {
            MediationNativeAd ad = (MediationNativeAd) nativeAd;
            // Set before any clearing, so the flag is already up while the handler releases the
            // view.
            ad.destroyed = true;
            // containerView is non-null only between registerView and clearRegisteredView, so
            // clearAd runs only for a bound ad, while onAdCleared always runs.
            if (ad.viewHolder.containerView != null) {
                ad.handler.clearAd(ad);
            }
            ad.handler.onAdCleared(ad);
        }
    }

    /**
     * The interstitial listener hub: holds the one listener that interstitial events reach.
     */
    public static final class Interstitials {

        /**
         * Volatile so that a listener set on one thread is seen by events raised on another.
         */
        private static volatile InterstitialListener listener;

        private Interstitials() {
        }

        /**
         * Sets the listener, or clears it with null.
         */
        public static void setListener(InterstitialListener l) {
            Interstitials.listener = l;
        }

        public static void onClosed() {
            // The field is read once into a local, so a concurrent setListener(null) between the
            // null check and the call cannot cause a NullPointerException; the same pattern
            // repeats in each method below.
            InterstitialListener l = Interstitials.listener;
            if (l != null) {
                l.onAdClosed();
            }
        }

        public static void onLoaded() {
            InterstitialListener l = Interstitials.listener;
            if (l != null) {
                l.onAdLoaded();
            }
        }

        public static void onShown() {
            InterstitialListener l = Interstitials.listener;
            if (l != null) {
                l.onAdShown();
            }
        }

        public static void onClicked() {
            InterstitialListener l = Interstitials.listener;
            if (l != null) {
                l.onAdClicked();
            }
        }

        public static void onError(String reason) {
            InterstitialListener l = Interstitials.listener;
            if (l != null) {
                l.onError(reason);
            }
        }
    }
}
