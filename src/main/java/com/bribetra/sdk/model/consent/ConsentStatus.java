/*
 * The three answers a consent check can hold; UNKNOWN stands for no answer yet.
 */
package com.bribetra.sdk.model.consent;

/**
 * The user's answer to the personal data consent question.
 */
public enum ConsentStatus {
    UNKNOWN,
    ACCEPTED,
    DECLINED
}
