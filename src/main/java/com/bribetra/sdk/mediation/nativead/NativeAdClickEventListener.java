/*
 * Mediation listener that sends a native ad click to three receivers: the NativeAdCallback held by
 * the owner's event listener manager, the ad's own event listener, and the owner's mediation
 * listener. Any throwable along the way is caught, logged and reported, so a click never passes an
 * error back to the network that raised it.
 */
package com.bribetra.sdk.mediation.nativead;

import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.bribetra.sdk.model.mediation.AdType;
import com.bribetra.sdk.util.CallbackDispatcher;

final class NativeAdClickEventListener implements com.bribetra.sdk.mediation.nativead.MediationNativeAdListener {

    final NativeAdNetworkMediationManager owner;

    NativeAdClickEventListener(NativeAdNetworkMediationManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClicked(com.bribetra.sdk.NativeAd nativeAd) {
        try {
            // The owner's adEventListener is cast here; any other type throws ClassCastException,
            // which the catch below logs and reports.
            NativeAdEventListenerManager listenerManager =
                    (NativeAdEventListenerManager) this.owner.adEventListener;

            // The click arrives as the public NativeAd type, but the network, the destroyed flag
            // and the event listener are read from MediationNativeAd, so this cast is needed.
            MediationNativeAd mediationNativeAd = (MediationNativeAd) nativeAd;

            // Notify the native ad listener of the click
            CallbackDispatcher.dispatch(listenerManager.adListener, new NativeAdClickCallbackNotifier(listenerManager, nativeAd));

            // Notify the click listener of the native ad itself, unless the ad is destroyed
            CallbackDispatcher.dispatch("NativeAdEventListenerManager.onNativeAdClicked",
                    mediationNativeAd.destroyed ? null : mediationNativeAd.eventListener,
                    new NativeAdClickedNotifier(listenerManager, nativeAd));

            // Mediation callback
            this.owner.mediationListener.onAdClicked(
                    mediationNativeAd.network,
                    false
            );
        } catch (Throwable t) {
            com.bribetra.sdk.util.Logger.error("NativeAdNetworkMediationManager#NativeAdMediationEventListener.onAdClicked", t);
            com.bribetra.sdk.util.ErrorReporter.report("NativeAdNetworkMediationManager#NativeAdMediationEventListener.onAdClicked", AdType.NATIVE, null, t);
        }
    }

}
