/*
 * Runs Audience Network ads, source 2, through AdRun and AdLoaderFactory for banner, interstitial,
 * native and rewarded video, and checks the callback log of each. Full-screen ads start
 * AudienceNetworkActivity. The test builds that activity from the intent the application recorded,
 * clicks the ad view in it, and later closes it through its first child, so show must come before
 * fullScreen. Native loads need a FacebookAdConfig with a renderer, which Layout supplies. Failed
 * loads use an empty unit id and idle well past the timeout to check that only one error arrives.
 */
package com.dravidor.commerce.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravidor.commerce.AdRun;
import com.dravidor.commerce.AdsParams;
import com.dravidor.commerce.ads.ad.BannerAd;
import com.dravidor.commerce.ads.ad.InterstitialAd;
import com.dravidor.commerce.ads.ad.NativeAd;
import com.dravidor.commerce.ads.ad.VideoAd;
import com.dravidor.commerce.ads.nativeconfig.AdNativeConfig;
import com.dravidor.commerce.ads.nativeconfig.NativeAdRenderer;
import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.config.adscfg.FacebookAdConfig;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.dravidor.commerce.nativead.NativeAdData;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdsTest {
    /**
     * Only title, body and button have views; the binder gives View.NO_ID for the other slots.
     */
    private static final int TITLE = 11, BODY = 12, BUTTON = 13;

    /** The app's native layout; it keeps the data it was given. */
    static class Layout implements NativeAdRenderer {
        /**
         * Set by renderAdView, so the test can check the NativeAdData the load produced.
         */
        NativeAdData data;

        public View createAdView(Context context, ViewGroup parent) {
            LinearLayout layout = new LinearLayout(context);
            for (int id : new int[]{TITLE, BODY, BUTTON}) {
                TextView view = new TextView(context);
                view.setId(id);
                layout.addView(view);
            }
            return layout;
        }

        public View renderAdView(View view, NativeAdData data, Object adObject) {
            this.data = data;
            return view;
        }

        public NativeAdViewBinder getViewBinder() {
            return new NativeAdViewBinder(0, TITLE, BODY, BUTTON, View.NO_ID, View.NO_ID, View.NO_ID);
        }
    }

    /** Shows the full-screen activity the ad started, clicks the ad and closes it. */
    private static ActivityController<AudienceNetworkActivity> fullScreen() {
        ActivityController<AudienceNetworkActivity> controller = Robolectric.buildActivity(
                AudienceNetworkActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        // The ad's view is the first child of the activity's content frame.
        ViewGroup ad = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // This click puts clicked in the log for both the interstitial and the video.
        ad.performClick();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static void close(ActivityController<AudienceNetworkActivity> controller) {
        ViewGroup ad = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the ad view closes it; the activity must then be finishing.
        ad.getChildAt(0).performClick();
        assertTrue(controller.get().isFinishing());
        // Running the rest of the lifecycle and idling delivers closed, and for video also
        // videoClosed.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bannerInterstitialNativeAndVideoLoadShowAndClick() {
        AdRun banner = AdRun.load(AdRun.params(RuntimeEnvironment.getApplication()), 2, 1, "fb-banner");
        // Source 2 with type 1 yields the Audience Network AdView.
        View view = ((BannerAd) banner.loaded.getIAd()).getAdView();
        assertTrue(view instanceof AdView);
        Activity activity = AdRun.activity();
        // The banner is attached to an activity and the looper idled before the click; the log
        // then has showed ahead of clicked.
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("success load showed clicked ", banner.log.toString());

        AdRun interstitial = AdRun.load(AdRun.params(RuntimeEnvironment.getApplication()), 2, 2, "fb-interstitial");
        ((InterstitialAd) interstitial.loaded.getIAd()).show();
        close(fullScreen());
        assertEquals("success load showed clicked closed ", interstitial.log.toString());

        AdsParams params = AdRun.params(RuntimeEnvironment.getApplication());
        params.mFacebookAdConfig = new FacebookAdConfig();
        Layout layout = new Layout();
        // Native loads read the renderer from mFacebookAdConfig, so this Layout receives the
        // NativeAdData.
        params.mFacebookAdConfig.mNativeConfig = new AdNativeConfig(layout);
        AdRun nativeAd = AdRun.load(params, 2, 3, "fb-native");
        View adView = ((NativeAd) nativeAd.loaded.getIAd()).getAdView();
        assertEquals("fb-native", layout.data.getTitle());
        // The body is "Ad of " followed by the unit id; the bound title and button TextViews get
        // the title and "Open".
        assertEquals("Ad of fb-native", layout.data.getBody());
        assertEquals("fb-native", ((TextView) adView.findViewById(TITLE)).getText().toString());
        assertEquals("Open", ((TextView) adView.findViewById(BUTTON)).getText().toString());
        // A native that is neither attached nor clicked logs only success and load.
        assertEquals("success load ", nativeAd.log.toString());

        AdRun video = AdRun.load(AdRun.params(RuntimeEnvironment.getApplication()), 2, 4, "fb-video");
        VideoAd videoAd = (VideoAd) video.loaded.getIAd();
        // The reward listener is set before show, so rewarded and videoClosed reach the log.
        videoAd.setRewardListener(video);
        videoAd.show();
        ActivityController<AudienceNetworkActivity> player = fullScreen();
        // Idles 15 s with the player open before closing; the log then expects rewarded between
        // clicked and closed.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        close(player);
        assertEquals("success load showed clicked rewarded closed videoClosed ", video.log.toString());
    }

    @Test
    public void failedLoadsReachTheLockOnce() {
        AdsParams params = AdRun.params(RuntimeEnvironment.getApplication());
        params.mFacebookAdConfig = new FacebookAdConfig();
        // One params object serves all four types; the native type needs its renderer.
        params.mFacebookAdConfig.mNativeConfig = new AdNativeConfig(new Layout());
        for (int type = 1; type <= 4; type++) {
            // An empty unit id fails every type, and the error is logged during load.
            AdRun run = AdRun.load(params, 2, type, "");
            assertEquals("type " + type, "error ", run.log.toString());
            // Idling 20 s runs any pending timeout; the log must still hold a single error.
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
            assertEquals("type " + type, "error ", run.log.toString());
        }
    }

    @Test
    public void interstitialFindsTheSdk() {
        Context context = RuntimeEnvironment.getApplication();
        // Builds the interstitial config directly, without a load, to check only checkLoadAdEnv
        // against the application context.
        AdConfig2 config = new AdConfig2(new AdsConfigTrs("fb", "7", 2, 2, 1, 0), AdRun.params(context), new AdRun());
        assertTrue(new FacebookInterstitialAd(config).checkLoadAdEnv(context));
    }
}
