package com.dravidor.commerce.nativerender.google;

/**
 * Whether the Mobile Ads SDK on the class path has the unified native format.
 */
public class UnifiedNativeSupport {

    public static boolean isEnabled() {
        try {
            Class.forName("com.google.android.gms.ads.formats.UnifiedNativeAd");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
