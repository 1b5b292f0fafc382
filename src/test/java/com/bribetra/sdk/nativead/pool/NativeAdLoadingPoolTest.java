/*
 * Tests NativeAdLoadingPool, which loads native ads and hands them to waiting PendingNativeAd
 * requests. configure sets batch and cache sizes to one and the MoPub ad unit, so each load yields
 * a single ad and at most one ready ad is kept. Pending ads carry a priority and NativeAdOptions,
 * and the tests check that the highest priority is served first, that an image ad is not given to
 * a text-only request, that a load error fails every waiting request, and that a rejected ad is
 * destroyed.
 */
package com.bribetra.sdk.nativead.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bribetra.sdk.NativeAdOptions;
import com.bribetra.sdk.config.ConfigManager;
import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.bribetra.sdk.model.config.AppConfig;
import com.bribetra.sdk.mopub.MoPubMediationAdapter;
import com.bribetra.sdk.mopub.MoPubNativeAdHandler;
import com.bribetra.sdk.mopub.MoPubNetworkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoadingPoolTest {

    final List<String> events = new ArrayList<>();

    PendingNativeAd pending(String name, int priority, NativeAdOptions options) {
        // Each listener records its name and outcome, so the order in which pending ads are served
        // shows in events.
        return new PendingNativeAd(options, priority, new PendingNativeAd.Listener() {
            @Override
            public void onAdReady(PendingNativeAd p) {
                events.add(name + " ready");
            }

            @Override
            public void onAdError(PendingNativeAd p, String error) {
                events.add(name + " " + error);
            }
        });
    }

    static void configure(String adUnitId) throws Exception {
        AppConfig config = ConfigManager.getInstance().getConfig(true, true);
        // With batches of one, each load delivers a single ad, so the serving order depends only
        // on priority.
        config.nativeInitialBatchSize = 1;
        config.nativeBatchSize = 1;
        config.nativeCacheSize = 1;
        config.mopubNativeAdUnit = new JSONObject().put("adUnitId", adUnitId);
    }

    static NativeAdOptions images() {
        return new NativeAdOptions.Builder().allowImage().build();
    }

    @Test
    public void poolLoadsMoPubAdsAndFillsWaitingAdsByPriorityThenKeepsOneReady() throws Exception {
        configure("unit-pool");
        NativeAdLoadingPool pool = new NativeAdLoadingPool(RuntimeEnvironment.getApplication());
        PendingNativeAd low = pending("low", 1, images());
        pool.addPendingAd(low);
        // Added after "low" but with priority 5 against 1, "high" is served first; serving both
        // takes two loads, and one more fills the ready slot.
        pool.addPendingAd(pending("high", 5, images()));
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("high ready", "low ready"), events);
        // After both pending ads are served the pool keeps one ready ad, the cache size set in
        // configure.
        assertEquals(1, pool.readyAds.size());
        MediationNativeAd ad = (MediationNativeAd) pool.readyAds.peek();
        assertEquals("unit-pool", ad.title);
        assertTrue(ad.hasImage);

        // A ready ad serves a new pending ad at once, and the pool loads another.
        pool.addPendingAd(pending("late", 0, images()));
        assertEquals("late ready", events.get(2));
        // Idling lets the pool load a replacement so one ad is ready again.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pool.readyAds.size());
    }

    @Test
    public void imageAdSkipsAPendingAdWithoutImagesAndALoadErrorFailsEveryPendingAd() throws Exception {
        configure("unit-pool-2");
        NativeAdLoadingPool pool = new NativeAdLoadingPool(RuntimeEnvironment.getApplication());
        PendingNativeAd textOnly = pending("text", 3, new NativeAdOptions.Builder().build());
        pool.addPendingAd(textOnly);
        // The ad unit is emptied before the looper runs, so the load that follows the rejected
        // image ad fails with MoPub's error.
        configure("");
        ShadowLooper.idleMainLooper();

        // The image ad did not fit; the next load used the pending ad's options and MoPub failed it.
        assertEquals(List.of("text INVALID_REQUEST_URL"), events);
        // requestParams now follows the text-only pending ad, which does not allow images.
        assertFalse(pool.requestParams.allowsImage());
        // A load error reports to every pending ad and removes them all.
        assertTrue(pool.pendingAds.isEmpty());
    }

    @Test
    public void loadForAPendingAdWithoutImagesHandsOnNoImageAdSoItFailsAndLoadingStops() throws Exception {
        configure("unit-pool-3");
        NativeAdLoadingPool pool = new NativeAdLoadingPool(RuntimeEnvironment.getApplication());
        pool.addPendingAd(pending("text", 3, new NativeAdOptions.Builder().build()));
        // Bounded, as a pool that reloads without end never leaves the looper idle.
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The text-only request gets a single "no ad" error and loading is off afterwards, so no
        // reload keeps the pool busy.
        assertEquals(List.of("text no ad"), events);
        assertFalse(pool.loading);
    }

    @Test
    public void anAdThatTheWaitingAdRejectsIsDestroyed() throws Exception {
        configure("unit-pool-4");
        NativeAdLoadingPool pool = new NativeAdLoadingPool(RuntimeEnvironment.getApplication());
        // Added straight to pendingAds so no load starts, letting the test deliver an ad itself
        // through PoolAdListener.
        pool.pendingAds.add(pending("text", 3, new NativeAdOptions.Builder().build()));
        MediationNativeAd ad = new MediationNativeAd<>(new MoPubNativeAdHandler(
                new MoPubMediationAdapter(new MoPubNetworkConfig(new JSONObject())), RuntimeEnvironment.getApplication()), null);
        // Marked as having an image, which the text-only pending ad refuses.
        ad.hasImage = true;
        new PoolAdListener(pool).onAdLoaded(List.of(ad));

        // The refused ad is neither kept as ready nor left alive: it is destroyed.
        assertTrue(ad.destroyed);
        assertTrue(pool.readyAds.isEmpty());
    }
}
