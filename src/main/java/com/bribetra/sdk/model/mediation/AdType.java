/*
 * The ad formats the mediation code distinguishes when it loads and reports ads.
 */
package com.bribetra.sdk.model.mediation;

/**
 * The kinds of ads the SDK loads.
 */
public enum AdType {
    NATIVE,
    INTERSTITIAL
}
