// Stand-in for the Google Mobile Ads SDK (not served here): an ad request. It carries the
// targeting the caller set; no server ever sees it.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    /** The SDK's code for a request it cannot send, such as one without an ad unit id. */
    static final int ERROR_INVALID_REQUEST = 1;

    final List<String> testDevices;
    final String contentUrl;

    protected AdRequest(List<String> testDevices, String contentUrl) {
        this.testDevices = testDevices;
        this.contentUrl = contentUrl;
    }

    public static class Builder {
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

        public AdRequest build() {
            return new AdRequest(testDevices, contentUrl);
        }
    }
}
