/*
 * Drives a MoPub-backed native ad from NativeAdController into a real view hierarchy and checks
 * impression tracking, click forwarding, destroy and the pause while the screen is off. The load
 * helper sets the configured ad unit and idles the looper so the ad arrives at once. show and move
 * place the ad container with negative top margins so only part of its 100 px height is on screen,
 * and each idles two seconds so visibility polling can run. The app, ad, native-ad and mediation
 * listeners all write to one list, whose order the asserts check.
 */
package com.bribetra.sdk.mediation.nativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.FrameLayout;

import com.bribetra.sdk.AdChoicesView;
import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.BribeTraNativeEventListener;
import com.bribetra.sdk.NativeAd;
import com.bribetra.sdk.NativeAdMediaView;
import com.bribetra.sdk.NativeAdOptions;
import com.bribetra.sdk.config.ConfigManager;
import com.bribetra.sdk.controller.NativeAdController;
import com.bribetra.sdk.mediation.MediationListener;
import com.bribetra.sdk.model.config.AppConfig;
import com.bribetra.sdk.model.media.ImageAsset;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdSessionTest {

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> events = new ArrayList<>();

    /**
     * The ad unit id reappears in the asset and click URLs of the loaded ad, which lets each test
     * tell its ads apart.
     */
    MediationNativeAd load(String adUnitId) throws Exception {
        ConfigManager.getInstance().getConfig(true, true).mopubNativeAdUnit = new JSONObject().put("adUnitId", adUnitId);
        final List<NativeAd> ads = new ArrayList<>();
        NativeAdController.getInstance().loadNativeAds(activity, new NativeAdOptions.Builder().allowImage().build(), false,
                new BribeTraNativeEventListener() {
                    @Override
                    public void onAdLoaded(List<NativeAd> nativeAds) {
                        ads.addAll(nativeAds);
                    }

                    @Override
                    public void onAdEvent(NativeAd ad) {
                        events.add("app click");
                    }
                });
        ShadowLooper.idleMainLooper();
        // Expects at least one ad to have been delivered during the idle; an empty list fails here
        // with an index error.
        return (MediationNativeAd) ads.get(0);
    }

    void screen(boolean on) {
        // The interactive state and the matching broadcast are changed together, then a one-second
        // idle lets the receivers run.
        shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).setIsInteractive(on);
        activity.getApplication().sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void boundAdIsTrackedOnceWhenVisibleEnoughWithScreenOnAndItsClicksFanOut() throws Exception {
        MediationNativeAd ad = load("unit-session");
        ad.handler.setNativeAdListener(a -> events.add("displayed"));
        ad.setEventListener(() -> events.add("ad listener"));
        // Replaced after loading so that clicks reported to mediation are recorded; the load
        // callbacks stay empty because loading is already over.
        ad.session.mediationListener = new MediationListener() {
            @Override
            public void onAdLoaded(NativeAdHandler handler) {
            }

            @Override
            public void onAdLoadFailed(NativeAdHandler handler, String reason) {
            }

            @Override
            public void onAdClicked(NativeAdNetwork network, boolean fromNetwork) {
                events.add("mediation " + network.getNetworkName());
            }
        };

        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // Robolectric leaves the app window GONE; the window manager would show it.
        ReflectionHelpers.callInstanceMethod(root.getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // show uses top margin -60 on a 100 px box, leaving 40 px, 40%, inside the root.
        FrameLayout container = show(root, ad);
        assertEquals(List.of(), events); // 40% on screen, the network asks 50%
        // At -40 the visible part is 60 of 100 px, 60%, above the threshold, so the impression
        // fires.
        move(container, -40);
        assertEquals(List.of("displayed"), events); // polled since the overlay reported its layout
        // Two more seconds of polling add nothing: the bound ad is tracked only once.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("displayed"), events);

        NativeAdMediaView media = (NativeAdMediaView) container.getChildAt(0);
        // The media view and the AdChoices view inside the inner frame are clicked; each click
        // fans out to the app listener, the ad listener and mediation, in that order.
        media.performClick();
        ((FrameLayout) container.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(List.of("displayed", "app click", "ad listener", "mediation MoPub",
                "app click", "ad listener", "mediation MoPub"), events);
        // The click opens an activity whose data is the click URL built from the ad unit id.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("mopub-local://unit-session/click", opened.getDataString());

        // After destroy a click on the same media view reaches no listener, so the count stays at
        // the seven recorded before.
        BribeTra.NativeAds.destroy(ad);
        media.performClick();
        assertEquals(7, events.size());
        assertEquals(2, container.getChildCount()); // the overlay is gone

        // Screen off pauses the polling of another ad until the screen is on again.
        MediationNativeAd second = load("unit-session");
        second.handler.setNativeAdListener(a -> events.add("second displayed"));
        FrameLayout other = show(root, second);
        // The screen goes off before the ad becomes 60% visible, so the move alone must not record
        // an impression.
        screen(false);
        move(other, -40);
        assertEquals(7, events.size());
        // With the screen on again polling resumes, and the still-visible ad is recorded at index
        // 7.
        screen(true);
        assertEquals("second displayed", events.get(7));
    }

    FrameLayout show(FrameLayout root, MediationNativeAd ad) {
        FrameLayout container = new FrameLayout(activity);
        container.addView(new NativeAdMediaView(activity));
        FrameLayout inner = new FrameLayout(activity);
        inner.addView(new AdChoicesView(activity));
        container.addView(inner);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
        params.topMargin = -60;
        root.addView(container, params);
        // Bound after the container is attached, so the two-second idle lets layout and visibility
        // polling run.
        BribeTra.NativeAds.bind(container, ad);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return container;
    }

    void move(FrameLayout container, int topMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.topMargin = topMargin;
        container.setLayoutParams(params);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void assetDescriptorsTakeTheirPriorityAndTheConfiguredDownloadSettings() throws Exception {
        AppConfig config = ConfigManager.getInstance().getConfig(true, true);
        // Set before loading so the configured retry limit is carried into the asset descriptors
        // built from the ad.
        config.nativeAssetMaxRetries = 4;
        MediationNativeAd ad = load("unit-assets");
        ImageAsset icon = NativeAdImageHelper.getInstance().createImageInfo(ad.icon);
        ImageAsset cover = NativeAdImageHelper.getInstance().createImageInfo(ad.cover);
        assertEquals("mopub-local://unit-assets/icon", icon.url);
        // Icon and cover get different priorities, 25 and 50, while the retry limit comes from the
        // config for both.
        assertEquals(25, icon.priority);
        assertEquals(50, cover.priority);
        assertEquals(4, cover.maxRetries);
    }
}
