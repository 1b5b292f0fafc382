/*
 * Runs MoPub ads, source 3, through AdRun and AdLoaderFactory for banner, interstitial and native,
 * and checks SDK start, consent, and that failures reach the lock once. All loads use an Activity
 * context and params that add a MoPubAdConfig whose renderer supplies a binder. Full-screen and
 * native views are found in the activity's content frame, then clicked and closed. The looper is
 * idled between steps so that posted callbacks reach the log.
 */
package com.dravidor.commerce.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravidor.commerce.AdRun;
import com.dravidor.commerce.AdsParams;
import com.dravidor.commerce.ads.ad.BannerAd;
import com.dravidor.commerce.ads.ad.InterstitialAd;
import com.dravidor.commerce.ads.ad.NativeAd;
import com.dravidor.commerce.ads.nativeconfig.AdNativeConfig;
import com.dravidor.commerce.ads.nativeconfig.NativeAdRenderer;
import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.dravidor.commerce.config.adscfg.MoPubAdConfig;
import com.dravidor.commerce.nativead.NativeAdData;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MoPubAdsTest {

    /** The app's native config: only its binder reaches MoPub (a framework layout with an icon and a title). */
    static class Binder implements NativeAdRenderer {
        public View createAdView(Context context, ViewGroup parent) {
            return null;
        }

        public View renderAdView(View view, NativeAdData data, Object adObject) {
            return view;
        }

        public NativeAdViewBinder getViewBinder() {
            // Uses the framework activity_list_item layout, which has text1 and icon; the title
            // goes to text1 and the icon to icon, and every other slot is View.NO_ID.
            return new NativeAdViewBinder(android.R.layout.activity_list_item, android.R.id.text1, View.NO_ID,
                    View.NO_ID, android.R.id.icon, View.NO_ID, View.NO_ID);
        }
    }

    private static AdsParams params(Context context) {
        // Starts from the shared params and adds the native config that MoPub loads read.
        AdsParams params = AdRun.params(context);
        params.mMoPubAdConfig = new MoPubAdConfig();
        params.mMoPubAdConfig.mNativeConfig = new AdNativeConfig(new Binder());
        return params;
    }

    @Test
    public void sdkStartForcesGdprAndAsksForConsent() {
        MoPubInitializer.init(RuntimeEnvironment.getApplication(), "mp-unit");
        // Idling lets the posted start work finish before consent is read.
        ShadowLooper.idleMainLooper();
        PersonalInfoManager consent = MoPub.getPersonalInformationManager();
        // Right after start a consent dialog is wanted; granting consent turns that off.
        assertTrue(consent.shouldShowConsentDialog());
        consent.grantConsent();
        assertFalse(consent.shouldShowConsentDialog());
    }

    @Test
    public void bannerInterstitialAndNativeLoadShowAndClick() {
        Activity activity = AdRun.activity();
        AdRun banner = AdRun.load(params(activity), 3, 1, "mp-banner");
        View view = ((BannerAd) banner.loaded.getIAd()).getAdView();
        assertTrue(view instanceof MoPubView);
        view.performClick();
        ShadowLooper.idleMainLooper();
        // No showed is logged for this banner; only the click follows load.
        assertEquals("success load clicked ", banner.log.toString());

        AdRun interstitial = AdRun.load(params(activity), 3, 2, "mp-interstitial");
        ((InterstitialAd) interstitial.loaded.getIAd()).show();
        ShadowLooper.idleMainLooper();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The interstitial is added as the last child of the activity's content, after the app's
        // own views.
        ViewGroup ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ad.performClick();
        // Clicking the ad logs clicked; its first child closes the ad, which logs closed after
        // idling.
        ad.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("success load showed clicked closed ", interstitial.log.toString());

        AdRun nativeAd = AdRun.load(params(activity), 3, 3, "mp-native");
        View adView = ((NativeAd) nativeAd.loaded.getIAd()).getAdView();
        // Idling lets the native's text and icon be filled before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals("mp-native", ((TextView) adView.findViewById(android.R.id.text1)).getText().toString());
        assertNotNull(((ImageView) adView.findViewById(android.R.id.icon)).getDrawable());
        // showed appears once the view is attached and the looper idled, ahead of the click.
        activity.setContentView(adView);
        ShadowLooper.idleMainLooper();
        adView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("success load showed clicked ", nativeAd.log.toString());
    }

    @Test
    public void failedLoadsReachTheLockOnce() {
        Activity activity = AdRun.activity();
        // Only types 1 to 3 are run; type 4 is covered by the last test.
        for (int type = 1; type <= 3; type++) {
            AdRun run = AdRun.load(params(activity), 3, type, "");
            assertEquals("type " + type, "error ", run.log.toString());
            // 20 s runs past any timeout; the log must still hold a single error.
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
            assertEquals("type " + type, "error ", run.log.toString());
        }
    }

    @Test
    public void aTypeWithNoMoPubAdFailsTheLoad() {
        // Type 4 fails the load even with a non-empty unit id, ending in one error.
        assertEquals("error ", AdRun.load(params(AdRun.activity()), 3, 4, "mp-video").log.toString());
    }
}
