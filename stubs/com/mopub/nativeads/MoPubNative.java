// Stand-in for the MoPub SDK (com.mopub.nativeads.MoPubNative): native ad requests answered locally, no network.
// A request with an ad unit id and a registered renderer fills with one static ad built from the request (its
// desired assets, keywords and unit id); without a unit id it fails with INVALID_REQUEST_URL, without a
// renderer with NATIVE_RENDERER_CONFIGURATION_ERROR. The listener hears it on the main looper.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.EnumSet;

public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    /** Scheme of the stand-in's own images, which its image loader draws locally. */
    static final String LOCAL_IMAGE_SCHEME = "mopub-local://";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnitId;
    private MoPubNativeNetworkListener listener;
    @SuppressWarnings("rawtypes")
    private MoPubAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @SuppressWarnings("rawtypes")
    public void registerAdRenderer(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void makeRequest(final RequestParameters requestParameters) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onNativeFail(NativeErrorCode.INVALID_REQUEST_URL);
                } else if (renderer == null) {
                    listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
                } else {
                    listener.onNativeLoad(new NativeAd(new LocalStaticNativeAd(adUnitId, requestParameters), renderer));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    /** The ad the stand-in serves: only the desired assets (all when none are named) are set. */
    static final class LocalStaticNativeAd extends StaticNativeAd {
        LocalStaticNativeAd(String adUnitId, RequestParameters parameters) {
            // The request's location is never read here; the MoPub SDK sends it with the ad
            // request.
            EnumSet<RequestParameters.NativeAdAsset> assets =
                    parameters != null && parameters.desiredAssets != null
                            ? parameters.desiredAssets : EnumSet.allOf(RequestParameters.NativeAdAsset.class);
            String base = LOCAL_IMAGE_SCHEME + adUnitId;
            if (assets.contains(RequestParameters.NativeAdAsset.TITLE)) {
                setTitle(adUnitId);
            }
            if (assets.contains(RequestParameters.NativeAdAsset.TEXT)) {
                setText(parameters != null && parameters.keywords != null ? parameters.keywords : adUnitId);
            }
            if (assets.contains(RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT)) {
                // The call to action and the 5.0 rating below are fixed values, unlike the MoPub
                // SDK, which takes them from the server's response.
                setCallToAction("Open");
            }
            if (assets.contains(RequestParameters.NativeAdAsset.STAR_RATING)) {
                setStarRating(5.0);
            }
            if (assets.contains(RequestParameters.NativeAdAsset.ICON_IMAGE)) {
                setIconImageUrl(base + "/icon");
            }
            if (assets.contains(RequestParameters.NativeAdAsset.MAIN_IMAGE)) {
                setMainImageUrl(base + "/main");
            }
            setClickDestinationUrl(base + "/click");
            setPrivacyInformationIconClickThroughUrl(base + "/privacy");
            setPrivacyInformationIconImageUrl(base + "/privacy-icon");
        }
    }
}
