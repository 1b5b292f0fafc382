package com.bribetra.sdk.nativead.pool;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.BribeTraNativeEventListener;
import com.bribetra.sdk.NativeAd;
import com.bribetra.sdk.NativeAdOptions;
import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.bribetra.sdk.model.mediation.AdType;
import com.bribetra.sdk.util.ErrorReporter;
import com.bribetra.sdk.util.ListenerUtils;
import com.bribetra.sdk.util.Logger;

import java.util.List;

/**
 * Receives the results of the pool's loads. Each delivered ad goes to the highest-priority waiting
 * request that can take it, or into the cache when none is waiting, and another load is then
 * scheduled. A failed load fails every waiting request with the error message and schedules
 * nothing. Both paths clear the pool's loading flag under the pool's lock, so scheduleLoad may
 * start again.
 */
final class PoolAdListener extends BribeTraNativeEventListener {

    final NativeAdLoadingPool pool;

    PoolAdListener(NativeAdLoadingPool pool) {
        this.pool = pool;
    }

    @Override
    public final void onAdEvent(NativeAd ad) {
        super.onAdEvent(ad);
    }

    @Override
    public final void onAdLoaded(List<NativeAd> nativeAds) {
        // Read before taking the lock; it stays the next load's options unless a waiting request
        // rejects an ad and supplies its own.
        NativeAdOptions params = this.pool.requestParams;
        try {
            synchronized (this.pool) {
                this.pool.loading = false;
                // Counts ads, not loads, so nextBatchSize moves to the regular size only after a
                // load that actually delivered ads.
                this.pool.loadingCount += nativeAds.size();
                for (int i = 0; i < nativeAds.size(); i++) {
                    PendingNativeAd pending = this.pool.pollReadyAd();
                    if (pending != null) {
                        if (NativeAdLoadingPool.isCompatible((MediationNativeAd) nativeAds.get(i), pending)) {
                            // Runs while the pool's lock is held, so onAdReady listeners are
                            // called under it.
                            pending.fill(nativeAds.get(i));
                        } else {
                            // The waiting ad goes back to the queue, and its options are used for
                            // the next load so ads it accepts are fetched. The rejected ad is
                            // destroyed.
                            params = pending.getParams();
                            this.pool.pendingAds.add(pending);
                            BribeTra.NativeAds.destroy(nativeAds.get(i));
                        }
                    } else {
                        this.pool.readyAds.add(nativeAds.get(i));
                    }
                }
            }
        } catch (Throwable t) {
            Logger.error("NativeAdLoadingPool#BribeTraNativeEventListener.onAdLoaded", t);
            ErrorReporter.report(
                    "NativeAdLoadingPool#BribeTraNativeEventListener.onAdLoaded",
                    AdType.NATIVE,
                    t
            );
        }
        // Runs even after an exception, so the pool keeps refilling; it is outside the lock
        // because scheduleLoad takes the lock itself.
        this.pool.scheduleLoad(params);
    }

    @Override
    public final void onLoadError(String message) {
        try {
            synchronized (this.pool) {
                this.pool.loading = false;
                // Empties the whole queue, so every waiting request hears onAdError once with the
                // same message.
                while (!this.pool.pendingAds.isEmpty()) {
                    PendingNativeAd pending = this.pool.pendingAds.poll();
                    ListenerUtils.forEach(pending.listeners, new LoadErrorNotifier(pending, message));
                }
            }
        } catch (Throwable t) {
            Logger.error("NativeAdLoadingPool#BribeTraNativeEventListener.onLoadError", t);
            ErrorReporter.report(
                    "NativeAdLoadingPool#BribeTraNativeEventListener.onLoadError",
                    AdType.NATIVE,
                    t
            );
        }
    }

}
