// Stand-in for the Google Mobile Ads SDK (not served here): native ad options.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    private final boolean returnUrlsForImageAssets;

    private NativeAdOptions(boolean returnUrlsForImageAssets) {
        this.returnUrlsForImageAssets = returnUrlsForImageAssets;
    }

    public static final class Builder {
        private boolean returnUrls;

        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            this.returnUrls = returnUrls;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(returnUrls);
        }
    }
}
