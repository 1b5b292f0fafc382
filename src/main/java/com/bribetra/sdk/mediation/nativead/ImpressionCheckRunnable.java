/*
 * Runnable posted with a delay that re-enters the impression check loop by calling checkTracked on
 * the manager it holds.
 */
package com.bribetra.sdk.mediation.nativead;

final class ImpressionCheckRunnable implements Runnable {

    final NativeAdImpressionTrackingManager tracker;

    ImpressionCheckRunnable(NativeAdImpressionTrackingManager tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        this.tracker.checkTracked();
    }

}
