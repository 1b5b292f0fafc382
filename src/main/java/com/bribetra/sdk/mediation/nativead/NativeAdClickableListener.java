/*
 * View visitor used by bindToViewGroup: each visited view is made clickable and given the
 * manager's shared click listener, so every bound view ends in performClick.
 */
package com.bribetra.sdk.mediation.nativead;

import android.view.View;

final class NativeAdClickableListener implements com.bribetra.sdk.util.view.ViewHelper.ViewVisitor {

    final NativeAdClickManager clickManager;

    NativeAdClickableListener(NativeAdClickManager clickManager) {
        this.clickManager = clickManager;
    }

    @Override
    public final void visit(View v) {
        v.setClickable(true);
        v.setOnClickListener(this.clickManager.clickListener);
    }

}
