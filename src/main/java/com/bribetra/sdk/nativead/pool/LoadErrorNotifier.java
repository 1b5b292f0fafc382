/*
 * Carries one pending request and an error message, so that the listener helper can call onAdError
 * with both on each listener it visits.
 */
package com.bribetra.sdk.nativead.pool;

import com.bribetra.sdk.util.listener.ListenerAction;

final class LoadErrorNotifier implements ListenerAction {

    final PendingNativeAd pending;
    final String error;

    LoadErrorNotifier(PendingNativeAd pending, String error) {
        this.pending = pending;
        this.error = error;
    }

    @Override
    public final void execute(Object listener) {
        ((PendingNativeAd.Listener) listener).onAdError(this.pending, this.error);
    }

}
