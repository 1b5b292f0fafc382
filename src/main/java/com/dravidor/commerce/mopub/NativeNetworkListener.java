/*
 * Handles the native request's result. A loaded ad is stored on the native ad together with a view
 * created and rendered from it; a null ad or a failure is reported as NO_FILL.
 */
package com.dravidor.commerce.mopub;

import common.util.log.AdLog;

import com.dravidor.commerce.StatusCode;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

class NativeNetworkListener implements MoPubNative.MoPubNativeNetworkListener {

    final NativeLoadTask owner;

    NativeNetworkListener(NativeLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        if(nativeAd == null) {
            owner.callback.handleError(owner.owner, StatusCode.NO_FILL);
            return;
        }

        AdLog.d(owner.owner.getPosition(), "loadMoPubNative", "onAdLoaded");
        // The ad and its view are stored, rendered, given the event listener and prepared before
        // onAdLoaded, so the callback sees a ready view.
        owner.owner.nativeAd = nativeAd;
        owner.owner.nativeAdView = nativeAd.createAdView(owner.owner.mAdContext, null);
        nativeAd.renderAdView(owner.owner.nativeAdView);
        nativeAd.setMoPubNativeEventListener(new NativeEventListener(this));
        nativeAd.prepare(owner.owner.nativeAdView);
        owner.callback.onAdLoaded(owner.owner);
    }

    @Override
    public void onNativeFail(NativeErrorCode nativeErrorCode) {
        AdLog.e(owner.owner.getPosition(), "loadMoPubNative", "onNativeFail ", nativeErrorCode.toString());
        owner.callback.handleError(owner.owner, StatusCode.NO_FILL);
    }

}
