// Stand-in for the MoPub SDK (com.mopub.nativeads.RequestParameters): what a native request asks for.
package com.mopub.nativeads;

import android.location.Location;

import java.util.EnumSet;

public class RequestParameters {

    public enum NativeAdAsset {
        TITLE, TEXT, CALL_TO_ACTION_TEXT, MAIN_IMAGE, ICON_IMAGE, STAR_RATING
    }

    final String keywords;
    final Location location;
    final EnumSet<NativeAdAsset> desiredAssets;

    RequestParameters(Builder builder) {
        keywords = builder.keywords;
        location = builder.location;
        desiredAssets = builder.desiredAssets;
    }

    public static class Builder {
        private String keywords;
        private Location location;
        private EnumSet<NativeAdAsset> desiredAssets;

        public Builder keywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        public Builder location(Location location) {
            this.location = location;
            return this;
        }

        public Builder desiredAssets(EnumSet<NativeAdAsset> desiredAssets) {
            this.desiredAssets = desiredAssets;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
