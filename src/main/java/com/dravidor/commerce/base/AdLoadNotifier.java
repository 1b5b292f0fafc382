/*
 * Runnable that onAdLoaded posts to the main thread; it hands the AdInfoBean to the listener
 * stored by the latest loadAd call.
 */
package com.dravidor.commerce.base;

import com.dravidor.commerce.ads.nativeconfig.AdInfoBean;

class AdLoadNotifier implements Runnable {
    final AbstractAd.AdCallbackImpl owner;
    final AdInfoBean bean;

    AdLoadNotifier(AbstractAd.AdCallbackImpl owner, AdInfoBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        owner.outer.mAdListener.onAdLoad(bean);
    }
}
