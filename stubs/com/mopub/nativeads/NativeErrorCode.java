// Stand-in for the MoPub SDK (com.mopub.nativeads.NativeErrorCode): the failures the stand-in can give.
package com.mopub.nativeads;

public enum NativeErrorCode {
    /** No request can be formed without an ad unit id. */
    INVALID_REQUEST_URL,
    /** No renderer was registered, so a loaded ad could not be shown. */
    NATIVE_RENDERER_CONFIGURATION_ERROR
}
