/*
 * Forwards a native ad's impression and click events to the callback. The ad and callback are
 * reached through a chain of owners: network listener, then load task, then native ad.
 */
package com.dravidor.commerce.mopub;

import android.view.View;

import common.util.log.AdLog;

import com.mopub.nativeads.NativeAd;

class NativeEventListener implements NativeAd.MoPubNativeEventListener {

    final NativeNetworkListener owner;

    NativeEventListener(NativeNetworkListener owner) {
        this.owner = owner;
    }

    @Override
    public void onImpression(View view) {
        AdLog.d(owner.owner.owner.getPosition(), "loadMoPubNative", "onImpression");
        owner.owner.callback.onAdImpression(owner.owner.owner);
    }

    @Override
    public void onClick(View view) {
        AdLog.d(owner.owner.owner.getPosition(), "loadMoPubNative", "onClick");
        owner.owner.callback.onAdClicked(owner.owner.owner);
    }
}
