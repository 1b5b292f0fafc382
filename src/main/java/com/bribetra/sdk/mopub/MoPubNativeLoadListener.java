/*
 * MoPub callback bound to one handler. A loaded ad is accepted only if it is a static ad and
 * unlike the handler's existing ads. An accepted ad gets the handler's position, is added to
 * handler.ads, and the mediation listener hears onAdLoaded. Every rejection or MoPub failure
 * becomes onAdLoadFailed with a text reason.
 */
package com.bribetra.sdk.mopub;

import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;

/**
 * Turns each MoPub static ad into a MediationNativeAd of the handler, skipping one like an ad the
 * handler already has, and reports the result to the handler's mediation listener.
 */
final class MoPubNativeLoadListener implements MoPubNative.MoPubNativeNetworkListener {

    final MoPubNativeAdHandler handler;

    MoPubNativeLoadListener(MoPubNativeAdHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        BaseNativeAd baseAd = nativeAd.getBaseNativeAd();
        // Only static ads can be converted. Other kinds are destroyed here, since nothing else
        // keeps a reference to them.
        if (!(baseAd instanceof StaticNativeAd)) {
            baseAd.destroy();
            this.handler.mediationListener.onAdLoadFailed(this.handler, "not a static native ad");
            return;
        }
        // The ad is built before the similarity check because the check compares built ads.
        MediationNativeAd ad = MoPubNativeAdHandler.buildNativeAd(this.handler, (StaticNativeAd) baseAd);
        if (MoPubNativeAdHandler.containsSimilarAd(this.handler, ad)) {
            // The duplicate is destroyed before the failure is reported, so it is not kept alive
            // by MoPub.
            baseAd.destroy();
            this.handler.mediationListener.onAdLoadFailed(this.handler, "same ad as one already loaded");
            return;
        }
        ad.position = this.handler.position;
        // Added before onAdLoaded so that the listener already finds the new ad in handler.ads.
        this.handler.ads.add(ad);
        this.handler.mediationListener.onAdLoaded(this.handler);
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        // The reason is the error code's string form.
        this.handler.mediationListener.onAdLoadFailed(this.handler, errorCode.toString());
    }
}
