/*
 * Turns MoPubView banner events into calls on the load task's callback and stores the loaded view
 * on the banner ad. Load and fail share the completed flag, so only the first outcome per listener
 * reaches the callback. Clicks are reported as clicks, and both expand and collapse are reported
 * as impressions.
 */
package com.dravidor.commerce.mopub;

import common.util.log.AdLog;

import com.dravidor.commerce.StatusCode;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

class BannerListener implements MoPubView.BannerAdListener {

    final BannerLoadTask owner;
    /**
     * Set by whichever of onBannerLoaded or onBannerFailed runs first; after that both return
     * early, so a second load or fail event on this listener never calls onAdLoaded or handleError
     * again.
     */
    private boolean completed;

    BannerListener(BannerLoadTask owner) {
        this.owner = owner;
        completed = false;
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        if (this.completed) {
            return;
        }

        completed = true;
        // The owner has held the view since the load task built it; it is set again here.
        owner.owner.banner = moPubView;

        AdLog.d(owner.owner.getPosition(), "loadMoPubBanner(onAdLoaded)");
        owner.callback.onAdLoaded(owner.owner);
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        if (this.completed) {
            return;
        }

        completed = true;
        // A null error code gives an empty message rather than the text null.
        String msg = moPubErrorCode != null ? moPubErrorCode.toString() : "";
        AdLog.e(owner.owner.getPosition(), "loadMoPubBanner", "(Failed to load Ad), errorMsg:" + msg + ")");
        if (moPubView != null) {
            // A failed view is destroyed here.
            moPubView.destroy();
        }

        owner.callback.handleError(owner.owner, StatusCode.NO_FILL);
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        AdLog.d(owner.owner.getPosition(), "loadMoPubBanner(onBannerClicked)");
        owner.callback.onAdClicked(owner.owner);
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
        AdLog.d(owner.owner.getPosition(), "loadMoPubBanner(onBannerExpanded)");
        owner.callback.onAdImpression(owner.owner);
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
        AdLog.d(owner.owner.getPosition(), "loadMoPubBanner(onBannerCollapsed)");
        owner.callback.onAdImpression(owner.owner);
    }
}
