package com.bribetra.sdk.model.nativead;

/**
 * A native ad layout that a network may be asked to build itself.
 */
public enum NativeAdType {
}
