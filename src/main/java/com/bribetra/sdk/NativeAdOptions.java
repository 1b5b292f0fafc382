/*
 * Options are built only through the Builder. build returns a fresh copy, so later builder calls
 * never change options already handed out.
 */
package com.bribetra.sdk;

/**
 * What a native load asks for: how many ads, and whether image and video ads are accepted.
 */
public final class NativeAdOptions {

    /**
     * By default one ad is requested, and both image and video ads are rejected until the builder
     * allows them.
     */
    private int numberOfAds = 1;
    private boolean allowImage;
    private boolean allowVideo;

    public int getNumberOfAds() {
        return this.numberOfAds;
    }

    public boolean allowsVideo() {
        return this.allowVideo;
    }

    public boolean allowsImage() {
        return this.allowImage;
    }

    public static final class Builder {

        private final NativeAdOptions options = new NativeAdOptions();

        public Builder() {
        }

        /**
         * Starts from a copy of the given options.
         */
        public Builder(NativeAdOptions from) {
            this.options.numberOfAds = from.numberOfAds;
            this.options.allowImage = from.allowImage;
            this.options.allowVideo = from.allowVideo;
        }

        public Builder allowImage() {
            this.options.allowImage = true;
            return this;
        }

        public Builder allowVideo() {
            this.options.allowVideo = true;
            return this;
        }

        /**
         * Stored without checks; the session compares it with the handler's ad count, so 0 is met
         * after the first load.
         */
        public Builder setNumberOfAds(int numberOfAds) {
            this.options.numberOfAds = numberOfAds;
            return this;
        }

        public NativeAdOptions build() {
            // For example, build() followed by setNumberOfAds(3) on the same builder leaves the
            // first result at 1 ad.
            return new Builder(this.options).options;
        }
    }
}
