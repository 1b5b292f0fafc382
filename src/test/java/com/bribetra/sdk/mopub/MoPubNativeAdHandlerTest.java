/*
 * Tests the MoPub adapter layer: MoPubNativeAdHandler loading and mapping static native ads, its
 * duplicate check, its privacy icon and destroy, the ad unit config's validation, and
 * MoPubConsentHandler's mapping of consent states. The handler helper wires a mediation listener
 * that turns each load result into a string, so the asserts read both the order and the text of
 * success and failure reports.
 */
package com.bribetra.sdk.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.Drawable;

import com.bribetra.sdk.mediation.MediationListener;
import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.bribetra.sdk.mediation.nativead.NativeAdHandler;
import com.bribetra.sdk.mediation.nativead.NativeAdNetwork;
import com.bribetra.sdk.model.consent.ConsentStatus;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.nativeads.StaticNativeAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoPubNativeAdHandlerTest {

    final Application app = RuntimeEnvironment.getApplication();
    final List<String> results = new ArrayList<>();

    MoPubNativeAdHandler handler(String adUnitId) throws Exception {
        MoPubNativeAdHandler handler = new MoPubNativeAdHandler(
                new MoPubMediationAdapter(new MoPubNetworkConfig(new JSONObject())), app);
        // The expected fields below show the loaded ad takes its title and asset URLs from this ad
        // unit id.
        handler.setConfig(new JSONObject().put("adUnitId", adUnitId));
        handler.setMediationListener(new MediationListener() {
            @Override
            public void onAdLoaded(NativeAdHandler h) {
                results.add("loaded " + h.getAds().size());
            }

            @Override
            public void onAdLoadFailed(NativeAdHandler h, String reason) {
                results.add("failed " + reason);
            }

            @Override
            public void onAdClicked(NativeAdNetwork network, boolean fromNetwork) {
            }
        });
        return handler;
    }

    @Test
    public void loadBuildsAdsFromMoPubStaticAdsAndDropsTheSameAdAgain() throws Exception {
        MoPubNativeAdHandler handler = handler("unit-7");
        handler.registerBrowserActivity();
        handler.load();
        ShadowLooper.idleMainLooper();
        // Loading again yields the same ad, so the handler reports a failure with the reason text
        // instead of adding a duplicate.
        handler.load();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("loaded 1", "failed same ad as one already loaded"), results);
        MediationNativeAd ad = handler.getAds().get(0);
        assertEquals("unit-7", ad.title);
        assertEquals("Open", ad.callToAction);
        assertEquals(5f, ad.rating, 0f);
        assertEquals("mopub-local://unit-7/icon", ad.icon.getUrl());
        assertEquals("mopub-local://unit-7/main", ad.cover.getUrl());
        assertEquals("mopub-local://unit-7/privacy-icon", ad.privacyInformation.imageUrl);
        assertEquals("MoPub", ad.getNetworkName());

        Drawable icon = handler.getPrivacyIcon(app);
        // The icon is 20 dp wide: the expected pixels are 20 times the display density, e.g. 40 at
        // density 2.0.
        int px = (int) (20 * app.getResources().getDisplayMetrics().density);
        assertEquals(px, icon.getBounds().width());

        handler.destroy();
        assertFalse(handler.hasAds());
    }

    @Test
    public void anEmptyAdUnitFailsWithMoPubsErrorAndAMissingOneIsRejected() throws Exception {
        // An empty ad unit is passed on to MoPub and MoPub's error name arrives as the failure
        // reason, while a config with no adUnitId key at all is rejected in the constructor.
        handler("").load();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failed INVALID_REQUEST_URL"), results);
        try {
            new MoPubAdUnitConfig(new JSONObject());
            throw new AssertionError("accepted an ad unit without id");
        } catch (com.bribetra.sdk.errors.exceptions.InvalidAdUnitConfigException expected) {
        }
    }

    @Test
    public void consentAcceptedOrDeclinedReachesMoPub() {
        MoPubConsentHandler consent = new MoPubConsentHandler();
        MoPub.initializeSdk(app, new SdkConfiguration.Builder("unit-7").build(), null);
        PersonalInfoManager manager = MoPub.getPersonalInformationManager();
        // With GDPR forced to apply, canCollectPersonalInformation follows the consent given, so
        // each applyConsent result shows.
        manager.forceGdprApplies();

        consent.applyConsent(app, ConsentStatus.ACCEPTED);
        assertTrue(manager.canCollectPersonalInformation());
        consent.applyConsent(app, ConsentStatus.DECLINED);
        assertFalse(manager.canCollectPersonalInformation());
        // UNKNOWN does not turn collection back on after a decline.
        consent.applyConsent(app, ConsentStatus.UNKNOWN);
        assertFalse(manager.canCollectPersonalInformation());
    }

    @Test
    public void anAdWithoutTitleOrCallToActionIsComparedWithTheLoadedAds() throws Exception {
        MoPubNativeAdHandler handler = handler("unit-7");
        // The loaded ad has only a call to action and the candidate only a title, so the
        // comparison must cope with a missing field on either side.
        handler.ads.add(MoPubNativeAdHandler.buildNativeAd(handler, new StaticNativeAd() {{ setCallToAction("Open"); }}));
        StaticNativeAd titled = new StaticNativeAd() {{ setTitle("unit-7"); }};

        // A title-only ad is not judged similar to the call-to-action-only ad, while the loaded ad
        // is similar to itself.
        assertFalse(MoPubNativeAdHandler.containsSimilarAd(handler, MoPubNativeAdHandler.buildNativeAd(handler, titled)));
        assertTrue(MoPubNativeAdHandler.containsSimilarAd(handler, handler.ads.get(0)));
    }
}
