package com.bribetra.sdk.model.style;

/**
 * The style a network-built native ad view is asked to follow.
 */
public final class NativeAdStyle {
}
