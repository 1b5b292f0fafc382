package com.bribetra.sdk.model.nativead;

/**
 * An event on a shown native ad, handed to its network handler.
 */
public enum NativeAdEvent {
}
