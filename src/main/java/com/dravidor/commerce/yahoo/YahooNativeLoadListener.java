/*
 * Handles the Flurry native fetch result for one YahooNativeAd load. On success it marks the ad
 * loaded, passes the Flurry object to loadNativeAd and reports the load. On error it logs, then
 * reports NO_FILL with the error type and code.
 */
package com.dravidor.commerce.yahoo;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.base.AbstractAd;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;

import common.util.log.AdLog;

class YahooNativeLoadListener extends AbsYahooNativeAd.YahooNativeListener {
    final YahooNativeAd owner;
    final AbstractAd.AdCallbackImpl callback;

    YahooNativeLoadListener(YahooNativeAd owner, AbstractAd.AdCallbackImpl callback) {
        // YahooNativeListener is an inner class of AbsYahooNativeAd, so it must be created with an
        // enclosing instance. Here that is the owner.
        owner.super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFetched(FlurryAdNative nativeAd) {
        // The ad is marked loaded and filled with the Flurry data before the callback hears of the
        // load.
        owner.setLoaded();
        owner.loadNativeAd(nativeAd);
        callback.onAdLoaded(owner);
    }

    @Override
    public void onError(FlurryAdNative nativeAd, FlurryAdErrorType type, int errorCode) {
        AdLog.e(owner.getPosition(), "loadYahooNative", "onError " + type + " " + errorCode);
        callback.handleError(owner, StatusCode.NO_FILL.appendExtraMsg(type + " " + errorCode));
    }
}
