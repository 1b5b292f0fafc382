/*
 * Keeps at most one loaded interstitial in static state and forwards the ad wrapper's load, show,
 * close and click events to the listener set through setListener. isReady is also what starts
 * loading: a call with nothing loaded starts a request, and later calls return false until
 * onAdLoad stores the ad. show hands out the stored ad and clears the slot, so the next isReady
 * call starts a new load. The loading flag stops overlapping requests and is cleared on both
 * success and error.
 */
package com.obdador.tahiti.ads;

import android.app.Activity;

import app.util.Logger;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.InterstitialListener;
import com.dravidor.commerce.AdListener;
import com.dravidor.commerce.AdLock;
import com.dravidor.commerce.AdsParams;
import com.dravidor.commerce.ads.ad.InterstitialAd;
import com.dravidor.commerce.ads.nativeconfig.AdInfoBean;
import com.dravidor.commerce.base.AdLoaderFactory;
import com.dravidor.commerce.config.AdContextWrapper;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.ironmeta.security.turbo.proxy.vpntomato.R;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

/**
 * The interstitial that the Flutter side shows. One is loaded through the ad wrapper (MoPub, the
 * unit id from the string cfgs_interstitial_ad_unit_id) and kept until it is shown; its events go
 * to the listener that BribeTra.Interstitials holds. Called on the main thread.
 */
public class InterstitialAdManager {
    private static final String TAG = "InterstitialAdManager";
    // The slot: a numeric position, source 3 (MoPub), type 2 (interstitial).
    private static final String POSITION = "1";
    private static final int SOURCE_MOPUB = 3;
    private static final int TYPE_INTERSTITIAL = 2;
    /**
     * The request's time limit: 30000 ms, that is 30 seconds.
     */
    private static final long TIMEOUT_MS = 30000;

    /**
     * Static, so a loaded ad outlives the activity that requested it; null means there is nothing
     * to show.
     */
    private static InterstitialAd loadedAd;
    /**
     * True from load until onAdLoad or notifyError; notifySuccess leaves it set, so only the
     * listener callback ends a successful load.
     */
    private static boolean loading;

    /**
     * True when an interstitial is loaded. Otherwise a load starts, if none is running, and the
     * answer is false.
     */
    public static boolean isReady(Activity activity) {
        if (loadedAd != null) {
            return true;
        }
        if (!loading) {
            load(activity);
        }
        return false;
    }

    /**
     * Shows the loaded interstitial. Each one is shown once.
     */
    public static void show(Activity activity) {
        InterstitialAd ad = loadedAd;
        // Cleared before showing, so the same ad object is never handed to show twice.
        loadedAd = null;
        ad.show();
    }

    public static void setListener(InterstitialListener listener) {
        BribeTra.Interstitials.setListener(listener);
    }

    /**
     * Opens MoPub's consent dialog, where the user grants or revokes consent.
     */
    public static void editUserConsent(Activity activity) {
        PersonalInfoManager manager = MoPub.getPersonalInformationManager();
        if (manager == null) {
            Logger.logInfo(TAG, "editUserConsent: the MoPub SDK is not started");
            return;
        }
        // The dialog must finish loading before it can be shown, so showing happens in the loaded
        // callback; on a load failure nothing is shown and only the error code is logged.
        manager.loadConsentDialog(new ConsentDialogListener() {
            @Override
            public void onConsentDialogLoaded() {
                manager.showConsentDialog();
            }

            @Override
            public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
                Logger.logInfo(TAG, "editUserConsent: " + moPubErrorCode);
            }
        });
    }

    private static void load(Activity activity) {
        loading = true;
        AdsParams params = new AdsParams();
        params.mAdContextWrapper = new AdContextWrapper(activity);
        params.mTimeOut = TIMEOUT_MS;
        AdsConfigTrs slot = new AdsConfigTrs(activity.getString(R.string.cfgs_interstitial_ad_unit_id), POSITION, SOURCE_MOPUB, TYPE_INTERSTITIAL, 0, 0);
        // AdLock reports the request's outcome; only its error branch acts, clearing loading and
        // passing the failure to the listener.
        AdLoaderFactory.createRequest(slot, params, new AdLock() {
            @Override
            public void notifySuccess() {
            }

            @Override
            public void notifyError() {
                loading = false;
                BribeTra.Interstitials.onError("interstitial load failed");
            }
        }).load(new AdListener() {
            @Override
            public void onAdLoad(AdInfoBean adInfoBean) {
                loading = false;
                // Cast to InterstitialAd, matching the interstitial type requested in the slot
                // above.
                loadedAd = (InterstitialAd) adInfoBean.getIAd();
                BribeTra.Interstitials.onLoaded();
            }

            @Override
            public void onAdShowed(AdInfoBean adInfoBean) {
                BribeTra.Interstitials.onShown();
            }

            @Override
            public void onAdClosed(AdInfoBean adInfoBean) {
                BribeTra.Interstitials.onClosed();
            }

            @Override
            public void onAdClicked(AdInfoBean adInfoBean) {
                BribeTra.Interstitials.onClicked();
            }
        });
    }
}
