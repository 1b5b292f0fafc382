/*
 * The SDK's native ad that wraps one network ad object and the handler that loaded it.
 * registerView hands the container to the click manager and, when asked, to a lazily created
 * impression tracker; clearRegisteredView undoes both. A finishing session stamps each ad with its
 * network and session, and BribeTra.destroy sets destroyed and reads viewHolder to decide whether
 * clearAd is needed.
 */
package com.bribetra.sdk.mediation.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.bribetra.sdk.NativeAd;

import java.util.Map;

/**
 * A native ad loaded by a network handler; networkAd is the network's own ad object.
 */
public class MediationNativeAd<T> extends NativeAd {

    public interface EventListener {
        void onAdClicked();
    }

    public interface UrlOpener {
        void open(Context context, String url);
    }

    /**
     * containerView is non-null only while a view is registered.
     */
    public static final class ViewHolder {
        public ViewGroup containerView;
    }

    public static class PrivacyInformation {
        public String imageUrl;
    }

    /**
     * Images with public fields that the handler fills in; a null width or height means the
     * network gave no size.
     */
    public static class MediationNativeAdImage implements NativeAd.Image {

        private final Type type;
        public String url;
        public Integer width;
        public Integer height;
        public Map<String, String> metadata;

        public MediationNativeAdImage(Type type) {
            this.type = type;
        }

        @Override
        public Type getType() {
            return this.type;
        }

        @Override
        public String getUrl() {
            return this.url;
        }

        @Override
        public Integer getWidth() {
            return this.width;
        }

        @Override
        public Integer getHeight() {
            return this.height;
        }
    }

    public static class MediationNativeAdVideo {
        public String url;
        public Map<String, String> metadata;
    }

    public final NativeAdHandler handler;
    public final T networkAd;

    public boolean hasVideo;
    public boolean hasImage;
    /**
     * Volatile because BribeTra.destroy may set it on another thread from the one that handles
     * clicks.
     */
    public volatile boolean destroyed;

    public EventListener eventListener;
    /**
     * network and session are set by the session's finish, for every ad the handler loaded.
     */
    public NativeAdNetwork network;
    public NativeAdNetworkMediationManager session;
    public String impressionInfo;
    public String placement;
    public int position;
    /**
     * Created on the first tracked registerView and reused by later ones; clearRegisteredView
     * detaches it but keeps it.
     */
    public NativeAdImpressionTracker impressionTracker;

    public float rating;
    public MediationNativeAdImage icon;
    public MediationNativeAdImage cover;
    public PrivacyInformation privacyInformation;

    public final ViewHolder viewHolder = new ViewHolder();
    /**
     * Every click and URL opening of this ad goes through this single manager.
     */
    private final NativeAdClickManager clickManager = new NativeAdClickManager(this);

    /**
     * Opens a URL for the ad through its click manager.
     */
    public final UrlOpener urlOpener = new UrlOpener() {
        @Override
        public void open(Context context, String url) {
            MediationNativeAd.this.clickManager.openClickUrl(context, url);
        }
    };

    public MediationNativeAd(NativeAdHandler handler, T networkAd) {
        this.handler = handler;
        this.networkAd = networkAd;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public String getNetworkName() {
        return this.handler.getAdapter().getNetworkName();
    }

    /**
     * Makes the ad's media and AdChoices views under the container clickable and, with
     * trackImpression, starts watching the container for the impression.
     */
    public void registerView(ViewGroup container, boolean trackImpression) {
        // The container is recorded first, so it is already set when the click binding and
        // impression tracking run.
        this.viewHolder.containerView = container;
        this.clickManager.bindToViewGroup(container);
        if (trackImpression) {
            if (this.impressionTracker == null) {
                this.impressionTracker = new NativeAdImpressionTracker(this);
            }
            this.impressionTracker.attachTo(container);
        }
    }

    public void clearRegisteredView() {
        this.clickManager.unbind();
        if (this.impressionTracker != null) {
            this.impressionTracker.detach();
        }
        // Clearing this marks the ad unbound, so a later BribeTra.destroy skips clearAd.
        this.viewHolder.containerView = null;
    }
}
