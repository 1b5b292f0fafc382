// Stand-in for the MoPub SDK (com.mopub.common.privacy.ConsentDialogListener).
package com.mopub.common.privacy;

import com.mopub.mobileads.MoPubErrorCode;

public interface ConsentDialogListener {
    void onConsentDialogLoaded();

    void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode);
}
