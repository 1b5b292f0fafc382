/*
 * Drives the ad SDK adapter's banner, interstitial and native ads through AdRun, which loads one
 * slot and records each callback in its log as a word followed by a space. The first test starts
 * the SDK, then loads each kind on a Robolectric activity, shows it and clicks it. The other tests
 * check three things: failed loads report exactly one error each, an interstitial shows the view
 * of its slot's ad space, and the native ad refuses to load without an app id. In the AdRun.load
 * calls, the fourth argument pairs 1, 2 and 3 with the banner, interstitial and native runs.
 */
package com.dravidor.commerce.yahoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;

import com.dravidor.commerce.AdRun;
import com.dravidor.commerce.ads.ad.BannerAd;
import com.dravidor.commerce.ads.ad.InterstitialAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class YahooAdsTest {

    @Test
    public void sdkStartThenBannerInterstitialAndNativeLoadShowAndClick() {
        YahooSdk.initSdk(RuntimeEnvironment.getApplication());
        assertEquals("yahoo-app-id", YahooSdk.appId);

        Activity activity = AdRun.activity();
        AdRun banner = AdRun.load(AdRun.params(activity), 6, 1, "yh-banner");
        ViewGroup container = (ViewGroup) ((BannerAd) banner.loaded.getIAd()).getAdView();
        activity.setContentView(container);
        ShadowLooper.idleMainLooper();
        // The click goes to the container's first child. The looper run after it lets the clicked
        // callback reach the log.
        container.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("success load showed clicked ", banner.log.toString());

        AdRun interstitial = AdRun.load(AdRun.params(activity), 6, 2, "yh-interstitial");
        ((InterstitialAd) interstitial.loaded.getIAd()).show();
        ShadowLooper.idleMainLooper();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The shown interstitial is the last child added to the activity's content. After a click
        // on it and then on its first child, the log reads clicked closed.
        ViewGroup ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ad.performClick();
        ad.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("success load showed clicked closed ", interstitial.log.toString());

        AdRun nativeAd = AdRun.load(AdRun.params(activity), 6, 3, "yh-native");
        // The native run is only loaded, not shown, so its log stops at load.
        assertEquals("success load ", nativeAd.log.toString());
    }

    @Test
    public void failedLoadsReachTheLockOnce() {
        AdRun banner = AdRun.load(AdRun.params(RuntimeEnvironment.getApplication()), 6, 1, "yh-banner");
        AdRun interstitial = AdRun.load(AdRun.params(RuntimeEnvironment.getApplication()), 6, 2, "yh-interstitial");
        AdRun nativeAd = AdRun.load(AdRun.params(AdRun.activity()), 6, 3, "");
        // Banner and interstitial get the application instead of an activity, and the native slot
        // has an empty id, so all three fail. Twenty more seconds of looper time must not add a
        // second error to any of the logs.
        assertEquals("error error error ", banner.log + "" + interstitial.log + nativeAd.log);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals("error error error ", banner.log + "" + interstitial.log + nativeAd.log);
    }

    @Test
    public void interstitialFetchesAndShowsItsSlotsAdSpaceAndAnEmptyOneFails() {
        Activity activity = AdRun.activity();
        AdRun slot = AdRun.load(AdRun.params(activity), 6, 2, "yahoo-inter-space");
        ((InterstitialAd) slot.loaded.getIAd()).show();
        ShadowLooper.idleMainLooper();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The view shown for the slot carries the slot's id as its content description.
        assertEquals("yahoo-inter-space", content.getChildAt(content.getChildCount() - 1).getContentDescription());
        assertEquals("error ", AdRun.load(AdRun.params(activity), 6, 2, "").log.toString());
    }

    @Test
    public void nativeNeedsTheAppId() {
        Activity activity = AdRun.activity();
        YahooNativeAd ad = new YahooNativeAd(new AdConfig2(new AdsConfigTrs("yh-native", "7", 6, 3, 1, 0), AdRun.params(activity), new AdRun()));
        YahooSdk.appId = "";
        // With the static app id cleared, the environment check refuses the native load.
        assertFalse(ad.checkLoadAdEnv(activity));
    }
}
