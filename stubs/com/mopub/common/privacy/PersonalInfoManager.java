// Stand-in for the MoPub SDK (com.mopub.common.privacy.PersonalInfoManager): GDPR consent state kept in
// memory. Nothing changes it but its callers: forceGdprApplies, grantConsent and revokeConsent.
package com.mopub.common.privacy;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.logging.MoPubLog;

public class PersonalInfoManager {

    private boolean gdprApplies;
    /** null while the user has neither granted nor revoked consent. */
    private Boolean consent;

    public PersonalInfoManager() {
    }

    public void forceGdprApplies() {
        gdprApplies = true;
    }

    /** A dialog is due when GDPR applies and the user has not answered yet. */
    public boolean shouldShowConsentDialog() {
        return gdprApplies && consent == null;
    }

    /** The dialog is built locally (no network), so it is always ready; the listener hears it on the main looper. */
    public void loadConsentDialog(final ConsentDialogListener listener) {
        MoPubLog.i("Consent dialog loaded");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentDialogLoaded();
            }
        });
    }

    /** Personal data may be collected unless GDPR applies and the user has not granted consent. */
    public boolean canCollectPersonalInformation() {
        return !gdprApplies || Boolean.TRUE.equals(consent);
    }

    public void grantConsent() {
        consent = Boolean.TRUE;
    }

    public void revokeConsent() {
        consent = Boolean.FALSE;
    }
}
