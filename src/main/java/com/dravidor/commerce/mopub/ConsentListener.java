/*
 * Listener for the consent dialog load that SdkInitListener starts after SDK initialization. Both
 * callbacks only log: the loaded case logs no details, and the failed case logs the error code's
 * text.
 */
package com.dravidor.commerce.mopub;

import android.util.Log;

import androidx.annotation.NonNull;

import common.util.log.AdLog;

import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.mobileads.MoPubErrorCode;

class ConsentListener implements ConsentDialogListener {

    final SdkInitListener owner;

    ConsentListener(SdkInitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConsentDialogLoaded() {
        Log.d("myl", "onConsentDialogLoaded:");
    }

    @Override
    public void onConsentDialogLoadFailed(@NonNull MoPubErrorCode moPubErrorCode) {
        AdLog.log(moPubErrorCode.toString());
    }
}
