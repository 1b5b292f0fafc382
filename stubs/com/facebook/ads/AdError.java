// Stand-in for Facebook Audience Network (com.facebook.ads.AdError): why a load failed.
package com.facebook.ads;

public class AdError {

    /** The stand-in has an ad for every placement but the empty one. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
