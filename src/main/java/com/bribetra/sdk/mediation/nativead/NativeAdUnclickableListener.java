/*
 * View visitor used on unbinding: it removes each visited view's click listener but leaves the
 * clickable flag that binding set.
 */
package com.bribetra.sdk.mediation.nativead;

import android.view.View;

final class NativeAdUnclickableListener implements com.bribetra.sdk.util.view.ViewHelper.ViewVisitor {

    final NativeAdClickManager clickManager;

    NativeAdUnclickableListener(NativeAdClickManager clickManager) {
        this.clickManager = clickManager;
    }

    @Override
    public final void visit(View v) {
        v.setOnClickListener(null);
    }

}
