/*
 * Carries one pending request, so that the listener helper can call onAdReady with it on each
 * listener it visits.
 */
package com.bribetra.sdk.nativead.pool;

import com.bribetra.sdk.util.listener.ListenerAction;

final class LoadedNotifier implements ListenerAction {

    final PendingNativeAd pending;

    LoadedNotifier(PendingNativeAd pending) {
        this.pending = pending;
    }

    @Override
    public final void execute(Object listener) {
        ((PendingNativeAd.Listener) listener).onAdReady(this.pending);
    }

}
