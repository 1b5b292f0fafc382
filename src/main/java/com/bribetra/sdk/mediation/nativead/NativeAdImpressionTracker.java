/*
 * Per-ad impression state: attachTo adds an OverlayView to the ad's container and registers the ad
 * with the tracking manager, which polls isVisibleEnough and calls markTracked once the container
 * passes the visibility checks. markTracked reports the impression once: to the impression
 * reporter, to the network when it asks for it, and to the session's impression listener. detach
 * unregisters the ad and removes the overlay.
 */
package com.bribetra.sdk.mediation.nativead;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.bribetra.sdk.model.mediation.AdType;

/**
 * Utility class to hold information related to a MediationNativeAd and do basic tasks on it.
 */
public final class NativeAdImpressionTracker {

    public ViewGroup container = null;

    /**
     * Set once by markTracked and never cleared; it blocks a second report and makes attachTo
     * return early.
     */
    public boolean tracked = false;
    private MediationNativeAd nativeAd;
    private double visibleAreaRatio = 1;
    private Rect visibleRect = new Rect();
    com.bribetra.sdk.view.OverlayView overlayView = null;

    public NativeAdImpressionTracker(MediationNativeAd mediationNativeAd) {
        this.nativeAd = mediationNativeAd;
        // Minimum share of the container area that must be on screen, taken from the network's
        // native settings; the initial 1 is always replaced here.
        this.visibleAreaRatio =
                this.nativeAd.network.getSettings().getNativeSettings().minVisibleRatio;
    }

    /**
     * Attach impression tracking to the given view group by adding an overlay view to it.
     *
     * @param container the view to which add the overlay
     */
    public final synchronized void attachTo(ViewGroup container) {

        // An ad already counted is not attached again, so no overlay is added and the manager is
        // not asked to track it.
        if (this.tracked) {
            return;
        }

        this.container = container;
        this.overlayView = new com.bribetra.sdk.view.OverlayView(container.getContext());

        container.addView(this.overlayView);

        // track dereferences the ad's impressionTracker.overlayView, so the overlay is created and
        // added before this call.
        NativeAdImpressionTrackingManager.getInstance().track(this.nativeAd);
    }

    public final synchronized void markTracked() {
        if (!this.tracked) {
            this.tracked = true;

            com.bribetra.sdk.util.tracking.ImpressionReporter.getInstance().report(this.nativeAd.impressionInfo, AdType.NATIVE, null);

            com.bribetra.sdk.mediation.nativead.NativeAdNetwork network = this.nativeAd.network;

            if (network.shouldNotifyImpression()) {
                network.onImpression(this.nativeAd);
            }

            this.nativeAd.session.impressionListener.reportImpression(
                    false,
                    this.nativeAd.position,
                    network,
                    this.nativeAd.placement,
                    network.getTrackingInfo()
            );
        }

    }

    public final synchronized void detach() {
        // A tracker never attached has a null container and is skipped; the container and overlay
        // fields stay set afterwards.
        if (this.container != null) {
            NativeAdImpressionTrackingManager.getInstance().untrack(this.nativeAd);

            this.container.removeView(this.overlayView);
        }
    }

    public final boolean isVisibleEnough() {
        try {

            if (this.container.getParent() == null) {
                return false;
            }

            if (this.container.getWindowToken() == null) {
                return false;
            }

            if (this.container.getVisibility() != View.VISIBLE) {
                return false;
            }

            if (this.container.getWindowVisibility() != View.VISIBLE) {
                return false;
            }

            // getAlpha exists only from API 11; under 90% opacity the ad counts as not visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (this.container.getAlpha() < 0.9f) {
                    return false;
                }
            }

            // Rejected only when both measured dimensions are zero.
            if (this.container.getMeasuredHeight() == 0 &&
                    this.container.getMeasuredWidth() == 0) {
                return false;
            }

            if (!this.container.getGlobalVisibleRect(this.visibleRect)) {
                return false;
            }

            // Example: a 400x300 container gives 120000; with ratio 0.5 the minimum is 60000, so a
            // visible rect of 400x150 passes and 400x149 (59600) fails.
            long visibleArea = this.visibleRect.width() * this.visibleRect.height();
            long totalContainerArea = this.container.getWidth() * this.container.getHeight();
            double minimumVisibleArea = totalContainerArea * this.visibleAreaRatio;

            return (visibleArea >= (long) minimumVisibleArea);
        } catch (Throwable t) {
            com.bribetra.sdk.util.Logger.error("NativeAdImpressionManager.isVisibleEnough", t);
            com.bribetra.sdk.util.ErrorReporter.report("NativeAdImpressionManager.isVisibleEnough", AdType.NATIVE, t);
            return false;
        }
    }

}
