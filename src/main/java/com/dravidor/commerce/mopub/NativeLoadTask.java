/*
 * Runnable that requests one MoPub native ad. It picks the assets and location from the config,
 * initializes MoPub, builds a MoPubNative with a NativeNetworkListener and the given renderer, and
 * makes the request with the keywords passed in. Load results come through the listener; only a
 * throw from makeRequest is reported here.
 */
package com.dravidor.commerce.mopub;

import android.location.Location;

import common.util.log.AdLog;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.adscfg.MoPubAdConfig;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.RequestParameters;

import java.util.EnumSet;

class NativeLoadTask implements Runnable {

    final MoPubNativeAd owner;
    final MoPubAdConfig config;
    final AbstractAd.AdCallbackImpl callback;
    final MoPubAdRenderer renderer;
    final String keywords;

    NativeLoadTask(MoPubNativeAd owner, MoPubAdConfig config, AbstractAd.AdCallbackImpl callback, MoPubAdRenderer renderer, String keywords) {
        this.owner = owner;
        this.config = config;
        this.callback = callback;
        this.renderer = renderer;
        this.keywords = keywords;
    }

    @Override
    public void run() {
        // config is read without a null check, so it must be non-null.
        EnumSet<RequestParameters.NativeAdAsset> mAssetsSet = config.mAssetsSet;
        // When the config names no assets, six are requested: title, text, call-to-action text,
        // main image, icon image and star rating.
        EnumSet<RequestParameters.NativeAdAsset> mAssets = (mAssetsSet != null) ? mAssetsSet : EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.STAR_RATING);

        Location mLocation = config.mLocation;

        MoPubInitializer.init(owner.mAdContext, owner.getAdUnitId());

        MoPubNative mpn = new MoPubNative(owner.mAdContext, owner.getAdUnitId(), new NativeNetworkListener(this));

        mpn.registerAdRenderer(renderer);

        RequestParameters rp = new RequestParameters.Builder().keywords(keywords)
                .location(mLocation).desiredAssets(mAssets).build();

        try {
            mpn.makeRequest(rp);
        }catch (Throwable throwable) {
            AdLog.e(owner.getPosition(), "loadMoPubNative", throwable.getMessage());
            // A throw from makeRequest gives RUNTIME_EXCEPTION without the throwable attached; its
            // message is only logged.
            callback.handleError(owner, StatusCode.RUNTIME_EXCEPTION);
        }

    }

}
