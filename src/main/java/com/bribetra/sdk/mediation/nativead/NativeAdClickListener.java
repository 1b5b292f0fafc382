/*
 * Click listener set on the ad's clickable views; it forwards the click with the view's context to
 * NativeAdClickManager.performClick and logs and reports any throwable under the ad's network
 * name.
 */
package com.bribetra.sdk.mediation.nativead;

import android.view.View;

final class NativeAdClickListener implements View.OnClickListener {

    final NativeAdClickManager clickManager;

    NativeAdClickListener(NativeAdClickManager clickManager) {
        this.clickManager = clickManager;
    }

    @Override
    public final void onClick(View v) {
        try {
            this.clickManager.performClick(v.getContext());
        } catch (Throwable t) {
            com.bribetra.sdk.util.Logger.error("NativeAdClickManager#OnClickListener.onClick", t);
            com.bribetra.sdk.util.ErrorReporter.report("NativeAdClickManager#OnClickListener.onClick", this.clickManager.nativeAd.getNetworkName(), com.bribetra.sdk.model.mediation.AdType.NATIVE, t);
        }
    }

}
