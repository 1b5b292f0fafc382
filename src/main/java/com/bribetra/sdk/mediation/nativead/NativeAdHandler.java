/*
 * The contract a network must meet for one native ad unit. In the shown flow the controller calls
 * setConfig and registerBrowserActivity, and the session sets its MediationListener and then calls
 * load repeatedly. Each load ends in onAdLoaded, onAdLoadFailed or a thrown MediationException.
 * BribeTra calls prepareView to render an ad, and clearAd with onAdCleared to release it.
 */
package com.bribetra.sdk.mediation.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.NativeAd;
import com.bribetra.sdk.SdkEvent;
import com.bribetra.sdk.errors.exceptions.InvalidAdUnitConfigException;
import com.bribetra.sdk.errors.exceptions.MediationException;
import com.bribetra.sdk.errors.exceptions.MissingManifestEntryException;
import com.bribetra.sdk.mediation.MediationAdUnitConfig;
import com.bribetra.sdk.mediation.MediationAdapter;
import com.bribetra.sdk.mediation.MediationListener;
import com.bribetra.sdk.mediation.MediationLoadListener;
import com.bribetra.sdk.model.nativead.NativeAdEvent;
import com.bribetra.sdk.model.nativead.NativeAdType;
import com.bribetra.sdk.model.style.NativeAdStyle;

import java.util.List;

import org.json.JSONObject;

/**
 * One network's native ads for one ad unit: loading them, rendering and clicking them, and
 * releasing them.
 */
public interface NativeAdHandler {

    /**
     * Throws InvalidAdUnitConfigException for an ad unit JSON it cannot use.
     */
    void setConfig(JSONObject json) throws InvalidAdUnitConfigException;

    void setMediationListener(MediationListener mediationListener);

    void setLoadListener(MediationLoadListener loadListener);

    JSONObject getJson();

    MediationAdUnitConfig getConfig();

    MediationAdapter getAdapter();

    void onSdkEvent(SdkEvent sdkEvent);

    /**
     * A thrown MediationException is treated by the session the same as a reported failure.
     */
    void load() throws MediationException;

    boolean hasAds();

    /**
     * The session compares this list's size with the requested count after each load, so it should
     * hold every ad loaded so far, not just the last one.
     */
    List<MediationNativeAd> getAds();

    void destroy();

    /**
     * Renders the ad into the container; BribeTra.NativeAds.bind logs a failure here without
     * throwing it.
     */
    void prepareView(NativeAd nativeAd, ViewGroup containerView) throws MediationException;

    void handleClick(Context context, NativeAd nativeAd);

    /**
     * Called by BribeTra.destroy only for an ad that is still bound.
     */
    void clearAd(NativeAd nativeAd);

    boolean isVideoAd();

    View createCustomView(Context context, NativeAd nativeAd);

    void registerBrowserActivity() throws MissingManifestEntryException;

    void onAdEvent(NativeAd nativeAd, NativeAdEvent adEvent);

    boolean isAdSupported(NativeAdType type);

    View createAdView(Context context, NativeAd nativeAd, NativeAdStyle style, ViewGroup.LayoutParams layout);

    View createAdView(Context context, NativeAd nativeAd);

    /**
     * Called by BribeTra.destroy for every destroyed ad, whether bound or not.
     */
    void onAdCleared(NativeAd ad);

    void setNativeAdListener(NativeAdDisplayListener listener);

    /**
     * NativeAdNetwork.onImpression calls this with the context it was built with.
     */
    void notifyAdDisplayed(Context context, NativeAd nativeAd);

    void setPosition(int position);

    Drawable getPrivacyIcon(Context context);
}
