/*
 * The consent interface of one network: it applies consent, hears stored user data, and says
 * whether it needs consent at all.
 */
package com.bribetra.sdk.mediation.consent;

import android.content.Context;

import com.bribetra.sdk.model.consent.ConsentStatus;

/**
 * Hands the user's consent to one network's SDK.
 */
public interface ConsentHandler {

    void applyConsent(Context context, ConsentStatus consent);

    void onUserDataStored(Context context, String dataName);

    String getNetworkId();

    boolean requiresConsent();
}
