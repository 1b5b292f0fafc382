// Stand-in for the MoPub SDK (com.mopub.nativeads.NativeAd): a loaded native ad with its renderer. Impressions
// and clicks that its base ad tracks on the prepared view reach the MoPubNativeEventListener.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final BaseNativeAd baseNativeAd;
    @SuppressWarnings("rawtypes")
    private final MoPubAdRenderer renderer;
    private MoPubNativeEventListener eventListener;

    @SuppressWarnings("rawtypes")
    NativeAd(BaseNativeAd baseNativeAd, MoPubAdRenderer renderer) {
        this.baseNativeAd = baseNativeAd;
        this.renderer = renderer;
        baseNativeAd.setNativeEventListener(new BaseNativeAd.NativeEventListener() {
            @Override
            public void onAdImpressed(View view) {
                // Only the listener hears the impression, unlike the MoPub SDK, which also fires
                // the ad's impression tracking URLs.
                if (eventListener != null) {
                    eventListener.onImpression(view);
                }
            }

            @Override
            public void onAdClicked(View view) {
                if (eventListener != null) {
                    eventListener.onClick(view);
                }
            }
        });
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(View view) {
        renderer.renderAdView(view, baseNativeAd);
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void prepare(View view) {
        baseNativeAd.prepare(view);
    }

    public void destroy() {
        baseNativeAd.destroy();
    }
}
