/*
 * Runnable that YahooNativeAd runs on the main thread. It creates a FlurryAdNative for the owner's
 * unit id and stores it in the owner's nativeAd field. It then attaches the load listener and
 * starts the fetch.
 */
package com.dravidor.commerce.yahoo;

import com.flurry.android.ads.FlurryAdNative;

class YahooNativeFetchTask implements Runnable {
    final YahooNativeAd owner;
    final AbsYahooNativeAd.YahooNativeListener listener;
    YahooNativeFetchTask(YahooNativeAd owner, AbsYahooNativeAd.YahooNativeListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        String unitId = owner.getAdUnitId();
        owner.nativeAd = new FlurryAdNative(owner.mAdContext, unitId);
        // The listener is attached before fetchAd, so the fetch result reaches it.
        owner.nativeAd.setListener(this.listener);
        owner.nativeAd.fetchAd();
    }
}
