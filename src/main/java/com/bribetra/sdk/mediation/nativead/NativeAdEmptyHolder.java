/*
 * Public class that declares no fields, constructors or methods.
 */
package com.bribetra.sdk.mediation.nativead;

public final class NativeAdEmptyHolder {
}
