/*
 * Exercises MainActivity's method channels end to end. Each test sends a call as the Dart side,
 * through the Flutter engine's DartExecutor, and steps the main looper until the reply envelope
 * comes back. Events pushed to the Dart side are collected per channel by handlers that startApp
 * installs. Side effects are read from Robolectric's shadows, such as started services and
 * activities, toasts and the package manager. The interstitial test also reads them from a
 * statistics server started once for the class.
 */
package com.obdador.tahiti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.bribetra.sdk.BribeTra;
import com.obdador.tahiti.bean.VPNServer;
import com.obdador.tahiti.bridge.CoreServiceStateHolder;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stats.server.StatsServer;

/**
 * Each channel job from the Dart side, through MainActivity as the app's start builds it. The
 * statistics clock follows Robolectric's clock, as in the statistics tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TahitiApplication.class, instrumentedPackages = {"app.statistic", "app.cache.upload"})
public class MainActivityTest {
    // One server serves the whole class, so its uploads pile up across tests.
    private static StatsServer stats;
    private final Application app = RuntimeEnvironment.getApplication();
    // Event values per channel. startApp puts in a fresh list for every channel, so each test
    // starts with empty ones.
    private final Map<String, List<Object>> events = new HashMap<>();
    private ActivityController<MainActivity> controller;
    private DartExecutor dart;

    @BeforeClass
    public static void startStatsServer() throws Exception {
        stats = new StatsServer(0);
        System.setProperty("stats.server.base.url", stats.getBaseUrl());
    }

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        dart = controller.get().getFlutterEngine().getDartExecutor();
        for (String channel : MainActivity.CHANNELS) {
            events.put(channel, new ArrayList<>());
            // Element 1 of each message list is the event's value.
            dart.setDartHandler(channel, (message, reply) -> events.get(channel).add(((List<?>) message).get(1)));
        }
    }

    /** Sends a call as the Dart side and runs the app until it is answered: the reply envelope. */
    private List<?> call(String channel, String method, Object... keysAndValues) throws Exception {
        Map<String, Object> arguments = new HashMap<>();
        // Arguments come as key, value pairs, and an odd count fails with an index out of bounds.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // The String sentinel stands for no reply yet. A null reply also ends the wait and is
        // returned as null.
        Object[] reply = {"none"};
        dart.sendFromDart(channel, new MethodCall(method, arguments), r -> reply[0] = r);
        // Waits up to 500 steps of 20 ms, about 10 s of both looper and real time. If nothing
        // answers, the sentinel fails the cast to List on return.
        for (int i = 0; i < 500 && "none".equals(reply[0]); i++) {
            run();
        }
        return (List<?>) reply[0];
    }

    private void run() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The real sleep matches the simulated 20 ms, so worker threads keep pace with the looper
        // clock.
        Thread.sleep(20);
    }

    private static List<Object> success(Object value) {
        return Arrays.asList("success", value);
    }

    // Every failing call is answered with this same four-element envelope, so tests compare whole
    // replies without relying on any error text.
    private static final List<Object> ERROR = Arrays.asList("error", "", null, null);

    @Test
    public void vpnStartStopAndTheStatusStream() throws Exception {
        // Listening first means the status events caused by the following calls land in the events
        // map.
        call(MainActivity.EVENTS_VPN_STATUS, "listen");
        String detail = "{\"vpn_server_list\":[{\"host\":\"127.0.0.1\",\"port\":8388,\"password\":\"secret\"}]}";
        assertEquals(success(true), call(MainActivity.CHANNEL_VPN, "startVpn", "detail", detail));
        // startVpn answers true and starts CoreService with the start method and the server list
        // parsed from detail. The status stream then holds a single false.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("extra_value_method_start", start.getStringExtra("extra_key_method"));
        ArrayList<VPNServer> servers = start.getParcelableArrayListExtra("extra_key_vpn_server_list");
        assertEquals("127.0.0.1", servers.get(0).getHost());
        assertEquals(8388, servers.get(0).getPort());
        assertEquals(Arrays.asList(false), events.get(MainActivity.EVENTS_VPN_STATUS));

        // Detail that is not valid JSON gets the error envelope and starts no service.
        assertEquals(ERROR, call(MainActivity.CHANNEL_VPN, "startVpn", "detail", "{not json"));
        assertEquals(success(true), call(MainActivity.CHANNEL_VPN, "stopVpn"));
        assertEquals("extra_value_method_stop", shadowOf(app).getNextStartedService().getStringExtra("extra_key_method"));

        // CoreService reopens the app with action 2 once connected, and with 1 when consent is missing
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("key_extra_action", 2));
        // An intent with action 2 adds true to the status stream.
        assertEquals(Arrays.asList(false, true), events.get(MainActivity.EVENTS_VPN_STATUS));
        Intent consent = new Intent("android.net.VpnService.CONSENT");
        // A non-null prepare result means consent is still missing, so action 1 starts this very
        // intent for a result.
        ShadowVpnService.setPrepareResult(consent);
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("key_extra_action", 1));
        assertEquals(consent, shadowOf(controller.get()).getNextStartedActivityForResult().intent);
    }

    @Test
    public void installedAppsAndTheBypassList() throws Exception {
        install("com.example.mail", "Mail", 0);
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        // Of the three apps, the plain system app is left out while the updated system app is
        // listed, as the label map below shows.
        install("com.example.updated", "Updated", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        // an icon with no intrinsic size still gives a PNG
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.mail").applicationInfo.icon = 1;
        shadowOf(app.getPackageManager()).addDrawableResolution("com.example.mail", 1, new ColorDrawable(Color.RED));
        List<?> apps = (List<?>) call(MainActivity.CHANNEL_INSTALLED_APPS, "getInstalledLocalAppsInfo").get(1);
        Map<Object, Object> labels = new HashMap<>();
        for (Object app : apps) {
            labels.put(((Map<?, ?>) app).get("packageName"), ((Map<?, ?>) app).get("label"));
            byte[] icon = (byte[]) ((Map<?, ?>) app).get("iconAsBytes");
            // The first four bytes of every listed icon must be the PNG signature, including the
            // icon of an app with no icon set.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(icon, 4));
        }
        assertEquals(Map.of("com.example.mail", "Mail", "com.example.updated", "Updated"), labels);

        assertEquals(success(true), call(MainActivity.CHANNEL_INSTALLED_APPS, "isSupportAppsBypass"));
        assertEquals(success(new ArrayList<>()), call(MainActivity.CHANNEL_INSTALLED_APPS, "getAppsBypassPackageName"));
        assertEquals(success(true), call(MainActivity.CHANNEL_INSTALLED_APPS, "setAppsBypassPackageName",
                "appsBypassPackageName", Arrays.asList("com.example.mail", "com.example.mail", "com.example.updated")));
        // A successful save is confirmed with this toast.
        assertEquals("It will work on the next connection", ShadowToast.getTextOfLatestToast());
        List<?> bypassed = new ArrayList<>((List<?>) call(MainActivity.CHANNEL_INSTALLED_APPS, "getAppsBypassPackageName").get(1));
        // mail was sent twice but comes back once. The list is sorted before comparing, so only
        // its contents are checked.
        bypassed.sort(null);
        assertEquals(Arrays.asList("com.example.mail", "com.example.updated"), bypassed);
    }

    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void platformInfoAppStoreAndEmail() throws Exception {
        Map<?, ?> info = (Map<?, ?>) call(MainActivity.CHANNEL_PLATFORM_INFO, "platformInfo").get(1);
        assertEquals(app.getPackageName(), info.get("applicationId"));
        assertEquals("1.0", info.get("versionName"));
        assertEquals(1, info.get("versionCode"));
        assertEquals(false, info.get("debug"));

        assertEquals(success(true), call(MainActivity.CHANNEL_PLATFORM_INFO, "openAppStoreWithPkgName",
                "pkgName", "com.example.mail", "showRatingGuideToast", false));
        // Opening the store starts an activity whose data names the requested package.
        assertEquals("market://details?id=com.example.mail", shadowOf(app).getNextStartedActivity().getDataString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With showRatingGuideToast false, no toast appears even after 2 s of looper time. With
        // true and the app's own package, a RatingGuideToast is shown within that time.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(success(true), call(MainActivity.CHANNEL_PLATFORM_INFO, "openAppStoreWithPkgName",
                "pkgName", app.getPackageName(), "showRatingGuideToast", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("RatingGuideToast", ShadowToast.getLatestToast().getClass().getSimpleName());

        assertEquals(success(true), call(MainActivity.CHANNEL_PLATFORM_INFO, "sendEmail",
                "toAddress", "support@example.com", "subject", "Feedback"));
        Intent email = shadowOf(app).getNextStartedActivity();
        // sendEmail starts an intent with a mailto URI of the address and with the subject as
        // EXTRA_SUBJECT.
        assertEquals("mailto:support@example.com", email.getDataString());
        assertEquals("Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void sharedPrefsAndCrypto() throws Exception {
        String prefs = MainActivity.CHANNEL_SHARED_PREFS;
        assertEquals(success(true), call(prefs, "encodeString", "key", "theme", "value", "dark"));
        assertEquals(success("dark"), call(prefs, "decodeString", "key", "theme", "defaultValue", "light"));
        // A key that was never stored returns the given default.
        assertEquals(success("light"), call(prefs, "decodeString", "key", "font", "defaultValue", "light"));
        assertEquals(success(true), call(prefs, "encodeLong", "key", "since", "value", 1797351948956L));
        assertEquals(success(1797351948956L), call(prefs, "decodeLong", "key", "since", "defaultValue", 0));
        // The default 7 is sent as an Integer and comes back as Long 7, so decodeLong widens it.
        assertEquals(success(7L), call(prefs, "decodeLong", "key", "count", "defaultValue", 7));
        // An empty key, or no key at all, gets the error envelope for both strings and longs.
        assertEquals(ERROR, call(prefs, "encodeString", "key", "", "value", "x"));
        assertEquals(ERROR, call(prefs, "decodeString", "defaultValue", "x"));
        assertEquals(ERROR, call(prefs, "decodeLong", "key", "", "defaultValue", 7));

        String iv = "0123456789abcdef";
        byte[] cipher = (byte[]) call(MainActivity.CHANNEL_CRYPTO, "encrypt", "input", "hello tahiti", "iv", iv).get(1);
        // encrypt returns raw bytes, while decrypt takes Base64 text, so the round trip goes
        // through NO_WRAP encoding.
        String base64 = Base64.encodeToString(cipher, Base64.NO_WRAP);
        assertEquals(success("hello tahiti"), call(MainActivity.CHANNEL_CRYPTO, "decrypt", "input", base64, "iv", iv));
        // Decrypting with a different 16-character iv, or encrypting with a 5-character one, fails
        // with the error envelope instead of returning text.
        assertEquals(ERROR, call(MainActivity.CHANNEL_CRYPTO, "decrypt", "input", base64, "iv", "fedcba9876543210"));
        assertEquals(ERROR, call(MainActivity.CHANNEL_CRYPTO, "encrypt", "input", "x", "iv", "short"));
    }

    @Test
    public void interstitialShownAfterItsFillAndReported() throws Exception {
        String ads = MainActivity.CHANNEL_INTERSTITIAL_AD;
        // the first request finds no fill and starts a load
        assertEquals(success(false), call(ads, "showInterstitialAd", "location", "home"));
        // About one second of steps lets the load started by the first request fill.
        for (int i = 0; i < 50; i++) {
            run();
        }
        List<Object> reply = new ArrayList<>();
        // This call is not sent through call(), because its reply only comes after the ad has been
        // clicked away, and the test must click in between.
        dart.sendFromDart(ads, new MethodCall("showInterstitialAd", Map.of("location", "connect")), reply::add);
        run();
        View ad = controller.get().getWindow().getDecorView().findViewById(android.R.id.content);
        View shown = ((android.view.ViewGroup) ad).getChildAt(((android.view.ViewGroup) ad).getChildCount() - 1);
        // A click on the ad view itself leaves the request unanswered. A click on its first child
        // is what gets it answered with true.
        assertTrue(shown.performClick());
        run();
        assertTrue(reply.isEmpty());
        assertTrue(((android.view.ViewGroup) shown).getChildAt(0).performClick());
        run();
        assertEquals(Arrays.asList(success(true)), reply);
        assertEquals(success(true), call(ads, "editUserConsent"));
        // a filled request that the SDK ends with an error gets false
        assertEquals(success(false), call(ads, "showInterstitialAd", "location", "home"));
        for (int i = 0; i < 50; i++) {
            run();
        }
        List<Object> failed = new ArrayList<>();
        dart.sendFromDart(ads, new MethodCall("showInterstitialAd", Map.of("location", "home")), failed::add);
        // The SDK's error callback is fired by hand while the show request waits, and the request
        // is then answered false.
        BribeTra.Interstitials.onError("show failed");
        run();
        assertEquals(Arrays.asList(success(false)), failed);

        // the ad events wait for the statistics uploader's 60 s window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        List<String> reported = new ArrayList<>();
        // Polls up to 250 steps, rebuilding the list from all uploads on every pass, until both
        // codes turn up in batches that also carry the location connect.
        for (int i = 0; i < 250 && reported.size() < 2; i++) {
            run();
            reported.clear();
            for (String batch : stats.uploads()) {
                for (String code : new String[]{"\"D00\"", "\"C00\""}) {
                    if (batch.contains(code) && batch.contains("\"connect\"")) {
                        reported.add(code);
                    }
                }
            }
        }
        // When one batch holds both codes, the order of the inner loop puts D00 first.
        assertEquals(Arrays.asList("\"D00\"", "\"C00\""), reported);
    }

    @Test
    public void handlersAreDisposedWithTheirActivity() throws Exception {
        call(MainActivity.EVENTS_CORE_SERVICE_STATE, "listen");
        // Listening on the core service state channel adds an observer to the shared holder's
        // LiveData, and destroying the activity must take that observer off again.
        assertTrue(CoreServiceStateHolder.getInstance(app).getStateLiveData().hasObservers());
        controller.pause().stop().destroy();
        assertFalse(CoreServiceStateHolder.getInstance(app).getStateLiveData().hasObservers());
    }
}
