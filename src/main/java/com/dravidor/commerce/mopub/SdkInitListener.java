/*
 * After MoPub finishes initializing, forces GDPR to apply. When the SDK then says the consent
 * dialog should be shown, it loads that dialog with a ConsentListener. With no personal info
 * manager it does nothing.
 */
package com.dravidor.commerce.mopub;

import android.util.Log;

import com.mopub.common.MoPub;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.PersonalInfoManager;

final class SdkInitListener implements SdkInitializationListener {

    @Override
    public void onInitializationFinished() {
        PersonalInfoManager personalInformation = MoPub.getPersonalInformationManager();
        if(personalInformation == null) {
            return;
        }

        personalInformation.forceGdprApplies();

        boolean shouldGdpr = personalInformation.shouldShowConsentDialog();

        Log.d("myl", "shouldGdpr:" + shouldGdpr);
        if (shouldGdpr) {
            personalInformation.loadConsentDialog(new ConsentListener(this));
        }
    }

}
