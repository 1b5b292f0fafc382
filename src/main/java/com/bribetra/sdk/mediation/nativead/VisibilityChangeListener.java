/*
 * Overlay visibility listener that pauses impression polling when no pending ad's overlay is on
 * screen and tries to resume otherwise, holding the manager's lock across the check and the state
 * change.
 */
package com.bribetra.sdk.mediation.nativead;

final class VisibilityChangeListener implements com.bribetra.sdk.view.OverlayView.VisibilityListener {

    final NativeAdImpressionTrackingManager tracker;

    VisibilityChangeListener(NativeAdImpressionTrackingManager tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onVisibilityChanged() {
        synchronized (this.tracker) {
            if (!this.tracker.hasVisibleView()) {
                this.tracker.pauseTracking();
            } else {
                this.tracker.resumeTracking();
            }
        }
    }

}
