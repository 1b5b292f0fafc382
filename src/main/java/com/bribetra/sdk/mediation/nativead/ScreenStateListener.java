/*
 * Passes screen on and off events from ScreenStateMonitor to the impression manager: screen off
 * pauses polling, and screen on tries to resume it, which still waits for a visible overlay.
 * Errors are reported but not logged.
 */
package com.bribetra.sdk.mediation.nativead;

import com.bribetra.sdk.model.mediation.AdType;

final class ScreenStateListener implements com.bribetra.sdk.util.screen.ScreenStateMonitor.OnScreenStateChangedListener {

    final NativeAdImpressionTrackingManager tracker;

    ScreenStateListener(NativeAdImpressionTrackingManager tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onScreenStateChanged(boolean screenOn) {
        try {
            if (!screenOn) {
                this.tracker.pauseTracking();
            } else {
                this.tracker.resumeTracking();
            }
        } catch (Throwable t) {
            com.bribetra.sdk.util.ErrorReporter.report("NativeAdImpressionTrackingManager#OnScreenStateChangedListener.onScreenStateChanged", AdType.NATIVE, t);
        }
    }

}
