/*
 * Drives one ad load for the network tests. params wraps a context in AdsParams with a timeout of
 * 10000, and load hands an AdsConfigTrs to AdLoaderFactory and idles the main looper. The returned
 * run records every callback in its log, so a test checks the whole callback order by comparing
 * one string.
 */
package com.dravidor.commerce;

import android.app.Activity;
import android.content.Context;

import com.dravidor.commerce.ads.nativeconfig.AdInfoBean;
import com.dravidor.commerce.base.AdLoaderFactory;
import com.dravidor.commerce.config.AdContextWrapper;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** One load through AdLoaderFactory, with the app's listener, lock and reward listener writing one log. */
public class AdRun implements AdListener, AdLock, RewardListener {
    /**
     * Each callback appends one word and a space, so a successful load reads "success load ".
     */
    public final StringBuilder log = new StringBuilder();
    /**
     * Set by onAdLoad; stays null when the load fails.
     */
    public AdInfoBean loaded;

    public void onAdLoad(AdInfoBean bean) { loaded = bean; log.append("load "); }
    public void onAdShowed(AdInfoBean bean) { log.append("showed "); }
    public void onAdClosed(AdInfoBean bean) { log.append("closed "); }
    public void onAdClicked(AdInfoBean bean) { log.append("clicked "); }
    public void notifySuccess() { log.append("success "); }
    public void notifyError() { log.append("error "); }
    public void onRewarded() { log.append("rewarded "); }
    public void onRewardedVideoAdClosed() { log.append("videoClosed "); }
    public void onRewardedVideoStarted() { log.append("started "); }

    public static Activity activity() {
        // setup() takes the activity through create, start and resume, for loads that need an
        // Activity context rather than the application.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static AdsParams params(Context context) {
        AdsParams params = new AdsParams();
        params.mAdContextWrapper = new AdContextWrapper(context);
        params.mTimeOut = 10000;
        return params;
    }

    public static AdRun load(AdsParams params, int source, int type, String unitId) {
        AdRun run = new AdRun();
        // The same run is the listener given at creation and the lock given to load(), so success
        // and error land in the same log as the ad callbacks; position is fixed at "7" and click
        // type at 0.
        AdLoaderFactory.createRequest(new AdsConfigTrs(unitId, "7", source, type, 1, 0), params, run).load(run);
        // Runs the callbacks already posted so the log is filled on return; delayed tasks stay
        // queued until a test idles further.
        ShadowLooper.idleMainLooper();
        return run;
    }
}
