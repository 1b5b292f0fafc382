package com.dravidor.commerce.yahoo;

import com.dravidor.commerce.base.AbstractAd;

class YahooNativeLoadListener extends AbsYahooNativeAd.YahooNativeListener {
    final YahooNativeAd owner;
    final AbstractAd.AdCallbackImpl callback;

    YahooNativeLoadListener(YahooNativeAd owner, AbstractAd.AdCallbackImpl callback) {
        // Qualified superclass call that binds the inner YahooNativeListener to its owning ad.
        owner.super();
        this.owner = owner;
        this.callback = callback;
    }
}
