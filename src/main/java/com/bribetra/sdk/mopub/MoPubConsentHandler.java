package com.bribetra.sdk.mopub;

import android.content.Context;

import com.bribetra.sdk.mediation.consent.ConsentHandler;
import com.bribetra.sdk.model.consent.ConsentStatus;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;

/**
 * Composant capable de gérer la transmission du consentement au SDK d'ads MoPub (SDK impliqué implicitement dans la régulation RGPD).
 */
public final class MoPubConsentHandler
        implements ConsentHandler {

    @Override
    public final void applyConsent(Context context, ConsentStatus consent) {
        PersonalInfoManager inf = MoPub.getPersonalInformationManager();
        // Without a manager, the consent status is dropped, not stored for later.
        if (inf == null) {
            return;
        }

        // Statuses other than ACCEPTED or DECLINED leave MoPub's consent state unchanged.
        if (consent == ConsentStatus.ACCEPTED) {
            inf.grantConsent();
        } else if (consent == ConsentStatus.DECLINED) {
            inf.revokeConsent();
        }
    }

    @Override
    public final void onUserDataStored(Context context, String dataName) {
        // Nothing to do
    }

    @Override
    public final String getNetworkId() {
        return "mopub-inc";
    }

    @Override
    public final boolean requiresConsent() {
        return false;
    }
}
