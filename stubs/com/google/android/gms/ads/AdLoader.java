// Stand-in for the Google Mobile Ads SDK (not served here): the native ad loader. A fill hands
// over one native ad of the first registered format (unified, then content, then app install);
// a click on the ad's registered views reaches the AdListener as opened and left-application.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        final Builder b = builder;
        StandIn.load(b.adUnitId, () -> {
            if (b.unified != null) {
                b.unified.onUnifiedNativeAdLoaded(new UnifiedNativeAd(b.adUnitId, b.adListener));
            } else if (b.content != null) {
                b.content.onContentAdLoaded(new NativeContentAd(b.adUnitId, b.adListener));
            } else if (b.appInstall != null) {
                b.appInstall.onAppInstallAdLoaded(new NativeAppInstallAd(b.adUnitId, b.adListener));
            }
            if (b.adListener != null) {
                b.adListener.onAdLoaded();
            }
        }, code -> {
            if (b.adListener != null) {
                b.adListener.onAdFailedToLoad(code);
            }
        });
    }

    public void loadAd(PublisherAdRequest request) {
        loadAd((AdRequest) request);
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unified;
        private NativeContentAd.OnContentAdLoadedListener content;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstall;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unified = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            content = listener;
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstall = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /** The stand-in serves no images, so the image options change nothing. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
