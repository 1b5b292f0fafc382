// Stand-in for the MoPub SDK (com.mopub.mobileads.MoPubErrorCode): the one failure the stand-in can give.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID
}
