// Stand-in for the Google Mobile Ads SDK (not served here): the Ad Manager request. In the
// stand-in it is an AdRequest, so the loaders treat both alike.
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public final class PublisherAdRequest extends AdRequest {
    private PublisherAdRequest(List<String> testDevices, String contentUrl) {
        super(testDevices, contentUrl);
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();
        private String contentUrl;

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public Builder setContentUrl(String url) {
            contentUrl = url;
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(testDevices, contentUrl);
        }
    }
}
