/*
 * Application-wide singleton that polls pending native ads until each is visible enough to count
 * an impression. track adds an ad and starts monitoring; checkTracked marks visible ads, drops
 * them from the pending set and reposts itself every 500 ms on the main looper while any remain.
 * Two flags gate the loop: tracking is true from startMonitoring until stopMonitoring, and paused
 * is set when the screen turns off or no overlay is on screen and cleared only by resumeTracking
 * once the screen is interactive and an overlay is visible.
 */
package com.bribetra.sdk.mediation.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.bribetra.sdk.model.mediation.AdType;
import com.bribetra.sdk.util.AppContext;
import com.bribetra.sdk.util.ScreenUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class NativeAdImpressionTrackingManager {

    private static volatile NativeAdImpressionTrackingManager instance = null;

    private Context context = null;
    /**
     * Ads leave this set when they are marked tracked or when untrack is called.
     */
    private Set<MediationNativeAd> pendingAds = new HashSet<MediationNativeAd>();

    private boolean tracking = false;
    private boolean paused = false;

    private com.bribetra.sdk.util.screen.ScreenStateMonitor.OnScreenStateChangedListener screenStateListener = new ScreenStateListener(this);
    private com.bribetra.sdk.view.OverlayView.VisibilityListener visibilityListener = new VisibilityChangeListener(this);

    private com.bribetra.sdk.util.screen.ScreenStateMonitor screenStateMonitor;

    private NativeAdImpressionTrackingManager(Context context) {
        this.context = context;
        this.screenStateMonitor = new com.bribetra.sdk.util.screen.ScreenStateMonitor(context, AdType.NATIVE, null);
        // The monitor reports screen on and off to this listener, which pauses or resumes the
        // loop.
        this.screenStateMonitor.listener = this.screenStateListener;
    }

    private synchronized void stopMonitoring() {
        if (this.tracking) {
            this.screenStateMonitor.stop();

            this.tracking = false;
            this.paused = false;
        }
    }

    final synchronized void checkTracked() {
        try {
            if (!this.tracking) {
                return;
            }

            if (this.paused) {
                return;
            }

            // Removal goes through the iterator, so the set can shrink while it is walked.
            Iterator<MediationNativeAd> itPendingAds = this.pendingAds.iterator();
            while (itPendingAds.hasNext()) {
                NativeAdImpressionTracker tracker = itPendingAds.next().impressionTracker;

                if (tracker.isVisibleEnough()) {
                    tracker.markTracked();
                    itPendingAds.remove();
                }
            }

            if (this.pendingAds.size() > 0) {
                // some ads are not visible enough yet: check again later
                (new Handler(Looper.getMainLooper())).postDelayed(new ImpressionCheckRunnable(this), 500);
            } else {
                // Nothing is pending, so the screen monitor stops and both flags reset; a later
                // track starts it again.
                this.stopMonitoring();
            }
        } catch (Throwable t) {
            com.bribetra.sdk.util.Logger.error("NativeAdImpressionTrackingManager.checkTracked");
        }
    }

    /**
     * Not synchronized itself; VisibilityChangeListener and resumeTracking call it while holding
     * the instance lock.
     */
    final boolean hasVisibleView() {
        Iterator<MediationNativeAd> itPendingAds = this.pendingAds.iterator();

        boolean found = false;

        // Stops at the first overlay reported on screen; ads without an overlay are skipped.
        while (!found && itPendingAds.hasNext()) {
            com.bribetra.sdk.view.OverlayView overlay = itPendingAds.next().impressionTracker.overlayView;
            if (overlay != null) {
                found = overlay.isOnScreen();
            }
        }

        return found;

    }

    public static NativeAdImpressionTrackingManager getInstance() {
        if (NativeAdImpressionTrackingManager.instance == null) {
            synchronized (NativeAdImpressionTrackingManager.class) {
                if (NativeAdImpressionTrackingManager.instance == null) {
                    NativeAdImpressionTrackingManager.instance =
                            new NativeAdImpressionTrackingManager(AppContext.get());
                }
            }
        }

        return NativeAdImpressionTrackingManager.instance;
    }

    final synchronized void resumeTracking() {
        if (!this.tracking) {
            return;
        }

        if (this.paused) {
            // Only resume once the screen is interactive and an ad overlay is visible
            if (!ScreenUtil.isInteractive(this.context)) {
                return;
            }

            if (!this.hasVisibleView()) {
                return;
            }

            this.paused = false;

            // paused is cleared first so that checkTracked runs and restarts the 500 ms polling.
            this.checkTracked();
        }
    }

    final synchronized void pauseTracking() {
        if (!this.paused) {
            this.paused = true;
        }
    }

    /**
     * Stops tracking the impression of the given MediationNativeAd and detaches the visibility listener from its
     * overlay. Monitoring stops once no ad is pending.
     *
     * @param nativeAd the current MediationNativeAd instance
     */
    public final synchronized void untrack(MediationNativeAd nativeAd) {
        this.pendingAds.remove(nativeAd);

        // Precondition: the ad's tracker has an overlay, as set by attachTo; otherwise this
        // dereference throws.
        nativeAd.impressionTracker.overlayView.listener = null;

        if (this.pendingAds.size() == 0) {
            this.stopMonitoring();
        }
    }

    public final synchronized void track(MediationNativeAd nativeAd) {
        this.pendingAds.add(nativeAd);

        nativeAd.impressionTracker.overlayView.listener = this.visibilityListener;

        this.startMonitoring();
    }

    /**
     * Initialises the visibility checks and sets a monitoring on the screen state.
     */
    private synchronized void startMonitoring() {
        if (!this.tracking) {
            this.tracking = true;
            // A new monitoring round starts paused, so no check runs until resumeTracking finds
            // the screen interactive and an overlay visible.
            this.paused = true;

            this.screenStateMonitor.start();
        }

        // Runs on every track, so adding an ad while paused tests the resume conditions again at
        // once.
        this.resumeTracking();
    }
}
