/*
 * Runs every ad source and type through AdLoaderFactory.createRequest with the Google ad classes
 * under Robolectric. It then shows, clicks and dismisses the loaded ads and compares the App log
 * with the expected callback order. Each load builds fresh AdsParams with native configs for both
 * source 1 and source 5, so native loads render through the same Layout. Side effects are read
 * from two tables keyed by the position string, the ConfigDao row and the AdLoadedBean row, so
 * tests use distinct positions. Timeouts race SDK failures by idling the main looper past the
 * timeout.
 */
package com.dravidor.commerce.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravidor.commerce.AdListener;
import com.dravidor.commerce.AdLock;
import com.dravidor.commerce.AdsParams;
import com.dravidor.commerce.RewardListener;
import com.dravidor.commerce.adcontrol.dao.ConfigDao;
import com.dravidor.commerce.adcontrol.dao.DatabaseHelper;
import com.dravidor.commerce.ads.ad.BannerAd;
import com.dravidor.commerce.ads.ad.IAd;
import com.dravidor.commerce.ads.ad.InterstitialAd;
import com.dravidor.commerce.ads.ad.NativeAd;
import com.dravidor.commerce.ads.ad.VideoAd;
import com.dravidor.commerce.ads.nativeconfig.AdInfoBean;
import com.dravidor.commerce.ads.nativeconfig.AdNativeConfig;
import com.dravidor.commerce.ads.nativeconfig.NativeAdRenderer;
import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.dravidor.commerce.bean.AdLoadedBean;
import com.dravidor.commerce.config.AdContextWrapper;
import com.dravidor.commerce.config.adscfg.AdmobAdConfig;
import com.dravidor.commerce.config.adscfg.GoogleAdConfig;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.dravidor.commerce.nativead.NativeAdData;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderFactoryTest {
    /**
     * View ids for the native layout; the binder maps its slots to them, and
     * nativeRendererFollowsClickType clicks them.
     */
    private static final int TITLE = 11, BODY = 12, BUTTON = 13, ICON = 14, PIC = 15;
    /**
     * One binder shared by every Layout; its title, body, button, icon and image ids match the
     * views createAdView adds.
     */
    private static final NativeAdViewBinder BINDER = new NativeAdViewBinder(0, TITLE, BODY, BUTTON, ICON, PIC, 16);

    /** The app's side: listener, lock and reward listener writing one log. */
    static class App implements AdListener, AdLock, RewardListener {
        /**
         * Each callback appends one word and a space; tests compare the full string.
         */
        final StringBuilder log = new StringBuilder();
        /**
         * Set by onAdLoad and read to reach the loaded IAd; null after a failed load.
         */
        AdInfoBean loaded;

        public void onAdLoad(AdInfoBean bean) { loaded = bean; log.append("load "); }
        public void onAdShowed(AdInfoBean bean) { log.append("showed "); }
        public void onAdClosed(AdInfoBean bean) { log.append("closed "); }
        public void onAdClicked(AdInfoBean bean) { log.append("clicked "); }
        public void notifySuccess() { log.append("success "); }
        public void notifyError() { log.append("error "); }
        public void onRewarded() { log.append("rewarded "); }
        public void onRewardedVideoAdClosed() { log.append("videoClosed "); }
        public void onRewardedVideoStarted() { log.append("started "); }
    }

    /** The app's native layout: title, body, button, icon and image, the title filled from the ad. */
    static class Layout implements NativeAdRenderer {
        /**
         * Adds a TextView for every slot, including icon and image, so findViewById finds every id
         * the binder names.
         */
        public View createAdView(Context context, ViewGroup parent) {
            LinearLayout layout = new LinearLayout(context);
            for (int id : new int[]{TITLE, BODY, BUTTON, ICON, PIC}) {
                TextView view = new TextView(context);
                view.setId(id);
                layout.addView(view);
            }
            return layout;
        }

        public View renderAdView(View view, NativeAdData data, Object adObject) {
            ((TextView) view.findViewById(TITLE)).setText(data.getTitle());
            return view;
        }

        public NativeAdViewBinder getViewBinder() {
            return BINDER;
        }
    }

    /**
     * activity switches the context from the application to a started Activity; a video loaded
     * without one fails, as loadErrorReachesTheLockOnce shows. timeout goes into mTimeOut, where 0
     * lets the timeout race the fill.
     */
    private static App load(int source, int type, String unitId, String position, int clickType, long timeout, boolean activity) {
        Context context = activity ? Robolectric.buildActivity(Activity.class).setup().get() : RuntimeEnvironment.getApplication();
        AdsParams params = new AdsParams();
        params.mAdContextWrapper = new AdContextWrapper(context);
        params.mTimeOut = timeout;
        params.mAdmobAdConfig = new AdmobAdConfig();
        params.mAdmobAdConfig.mNativeConfig = new AdNativeConfig(new Layout());
        params.mGoogleAdConfig = new GoogleAdConfig();
        params.mGoogleAdConfig.mNativeConfig = new AdNativeConfig(new Layout());
        App app = new App();
        // The same App is the listener at creation and the lock passed to load().
        AdLoaderFactory.createRequest(new AdsConfigTrs(unitId, position, source, type, 1, clickType), params, app).load(app);
        // Runs the main-looper tasks already due, so a fill posted at once is in the log; delayed
        // tasks such as a 10000 timeout wait for a later idle.
        ShadowLooper.idleMainLooper();
        return app;
    }

    private static App load(int source, int type, String position, boolean activity) {
        // The unit id encodes source and type. For example, source 5 and type 3 give "unit-5-3",
        // which comes back in the AdInfoBean and, for natives, in the title.
        return load(source, type, "unit-" + source + "-" + type, position, 0, 10000, activity);
    }

    private static String adControlRow(String position) {
        // String.valueOf turns a missing row into "null", so the contains checks fail with a
        // readable message instead of throwing.
        return String.valueOf(new ConfigDao(RuntimeEnvironment.getApplication()).findByPosition(position));
    }

    private static AdLoadedBean loadedRow(String position) throws Exception {
        Dao<AdLoadedBean, String> dao = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDao(AdLoadedBean.class);
        // Returns null when no AdLoadedBean row was stored for the position.
        return dao.queryForId(position);
    }

    @Test
    public void loadPicksNetworkBySourceAndAdClassByType() {
        for (int source : new int[]{1, 5}) {
            for (int type : new int[]{1, 5, 2, 3, 4}) {
                // Type 4 is the video, loaded with an Activity; the others use the application
                // context, and all share position "1".
                App app = load(source, type, "1", type == 4);
                assertEquals(source + "/" + type, "success load ", app.log.toString());
                assertEquals("unit-" + source + "-" + type, app.loaded.getAdUnitId());
                assertEquals(source, app.loaded.getAdSource());
                IAd ad = app.loaded.getIAd();
                // Types 1 and 5 both give a banner; source 1 yields AdView and source 5
                // PublisherAdView.
                if (type == 1 || type == 5) {
                    View view = ((BannerAd) ad).getAdView();
                    assertEquals(source == 1 ? AdView.class : PublisherAdView.class, view.getClass());
                } else if (type == 3) {
                    View view = ((NativeAd) ad).getAdView();
                    // Only source 5 wraps the native in UnifiedNativeAdView; for both sources the
                    // title shows the unit id through Layout.renderAdView.
                    assertEquals(source == 5, view instanceof UnifiedNativeAdView);
                    assertEquals("unit-" + source + "-3", ((TextView) view.findViewById(TITLE)).getText().toString());
                } else {
                    // Type 2 maps to InterstitialAd and type 4 to VideoAd.
                    assertEquals(type == 2 ? InterstitialAd.class : VideoAd.class, ad.getClass());
                }
            }
        }
    }

    @Test
    public void smartBannerTypeLoadsABanner() {
        for (int source : new int[]{1, 5}) {
            App app = load(source, 6, "6" + source, false);
            assertEquals("success load ", app.log.toString());
            // Type 6 loads the same banner view classes as type 1.
            assertEquals(source == 1 ? AdView.class : PublisherAdView.class, ((BannerAd) app.loaded.getIAd()).getAdView().getClass());
        }
    }

    @Test
    public void interstitialShowsOnceClickAndCloseReachTheApp() throws Exception {
        for (int source : new int[]{1, 5}) {
            // Positions "21" and "25" give each source its own rows in both tables.
            String position = "2" + source;
            App app = load(source, 2, position, false);
            // A successful load stores an AdLoadedBean under its position.
            assertEquals(position, loadedRow(position).getPosition());
            ((InterstitialAd) app.loaded.getIAd()).show();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The ad's view is the first child of the dialog's content frame.
            View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            content.performClick();
            // The second click adds no second "clicked" to the log.
            content.performClick();
            dialog.dismiss();
            // Idling after the dismiss delivers closed to the log.
            ShadowLooper.idleMainLooper();
            assertEquals("success load showed clicked closed ", app.log.toString());
            // Showing once counts exactly one impression in the ad-control row.
            assertTrue(adControlRow(position), adControlRow(position).contains("impressions=1}"));
        }
    }

    @Test
    public void rewardedVideoRewardsAndCloses() {
        for (int source : new int[]{1, 5}) {
            App app = load(source, 4, "4" + source, true);
            VideoAd video = (VideoAd) app.loaded.getIAd();
            // The reward listener is set before show, so started and rewarded reach the App.
            video.setRewardListener(app);
            video.show();
            ShadowDialog.getLatestDialog().dismiss();
            ShadowLooper.idleMainLooper();
            // The log expects rewarded before closed, and the reward listener's videoClosed after
            // the ad listener's closed.
            assertEquals("success load showed started rewarded closed videoClosed ", app.log.toString());
        }
    }

    @Test
    public void bannerImpressionAndClickAreReportedOnce() {
        for (int source : new int[]{1, 5}) {
            String position = "1" + source;
            App app = load(source, 1, position, false);
            View banner = ((BannerAd) app.loaded.getIAd()).getAdView();
            banner.performClick();
            banner.performClick();
            // For banners the click is logged before showed; two clicks still give one clicked and
            // one impression.
            assertEquals("success load clicked showed ", app.log.toString());
            assertTrue(adControlRow(position), adControlRow(position).contains("impressions=1}"));
        }
    }

    @Test
    public void nativeRendererFollowsClickType() {
        // Each row is {click type, view id clicked, 1 if that click reaches onAdClicked}. Example:
        // {1, ICON, 1} and {1, TITLE, 0} mean click type 1 keeps the icon clickable but not the
        // title; click type 0 keeps the title clickable.
        int[][] cases = {
                {0, TITLE, 1}, {1, ICON, 1}, {1, TITLE, 0}, {2, PIC, 1}, {2, ICON, 0}, {3, PIC, 1},
                {3, BUTTON, 0}, {4, ICON, 1}, {4, PIC, 0}, {5, BUTTON, 1}, {5, BODY, 0}, {6, BUTTON, 1}, {6, TITLE, 0}};
        for (int source : new int[]{1, 5}) {
            for (int[] c : cases) {
                // Each case loads a fresh App, so its log holds only this click.
                App app = load(source, 3, "unit", "3", c[0], 10000, false);
                View view = ((NativeAd) app.loaded.getIAd()).getAdView();
                view.findViewById(c[1]).performClick();
                assertEquals(source + " " + c[0] + " " + c[1], c[2] == 1 ? "success load clicked " : "success load ",
                        app.log.toString());
            }
        }
    }

    @Test
    public void timeoutBeatsLateFill() throws Exception {
        // Timeout 0 on its own position "51" lets the timeout fire ahead of the fill.
        App app = load(1, 1, "unit", "51", 0, 0, false);
        // Idling one second runs the timeout; a later fill adds nothing after the error.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("error ", app.log.toString());
        // No AdLoadedBean row is written when the timeout wins.
        assertNull(loadedRow("51"));
    }

    @Test
    public void loadErrorReachesTheLockOnce() {
        // No fill: the SDK fails an empty unit id; the timeout then stays silent.
        App noFill = load(5, 2, "", "61", 0, 500, false);
        // Idling past the 500 timeout shows that the timeout adds no second error.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("error ", noFill.log.toString());
        // The timeout fires first, the SDK's failure comes after it.
        App both = load(1, 3, "", "62", 0, 0, false);
        // Both failures come due during this idle, yet only one error is logged.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("error ", both.log.toString());
        // A video without an Activity fails at once.
        App noActivity = load(1, 4, "63", false);
        // The error is already logged without any idling beyond what load itself does.
        assertEquals("error ", noActivity.log.toString());
    }
}
