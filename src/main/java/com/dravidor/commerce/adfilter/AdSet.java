/*
 * Holds the filter file's ad sets; Entry is an immutable pair of int codes, an ad source and an ad
 * type.
 */
package com.dravidor.commerce.adfilter;

/**
 * Ad sets of the test-mode filter file; an entry is one allowed ad source and ad type pair
 * (ad type -1 while the file names no types for the source).
 */
public class AdSet {

    public static class Entry {
        public final int adSource;
        public final int adType;

        public Entry(int adSource, int adType) {
            this.adSource = adSource;
            this.adType = adType;
        }
    }
}
