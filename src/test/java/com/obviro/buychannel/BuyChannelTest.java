/*
 * Tests how install attribution becomes buy-channel settings. A tracker's attribution JSON is
 * classified into a channel and saved, then reported once to the statistics server, and one server
 * lookup of the user type follows. A local StatsServer answers both the upload and the user-type
 * request, and the classes reach it through the base-URL system property. setUp clears every
 * static instance these classes keep, so each test builds fresh ones against the current URL.
 */
package com.obviro.buychannel;

import static app.statistic.StatisticsTest.await;
import static app.statistic.StatisticsTest.setStatic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;

import app.statistic.EventReporter;
import app.statistic.StatisticsTest;
import app.util.DeviceInfo;
import com.dravidor.commerce.AdsApi;
import com.kochava.base.Tracker;
import com.obviro.buychannel.bean.BuyChannelSettings;
import com.obviro.buychannel.debug.BuyConfigReader;
import com.obviro.buychannel.kochava.ChannelFactory;
import com.obviro.buychannel.kochava.TrackerInitializer;
import com.obviro.buychannel.server.ServerUserTypeChecker;
import lib.stats.net.client.BaseClient;
import stats.server.StatsServer;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Same sandbox as StatisticsTest, so the statistics singletons it starts stay among these tests. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.statistic", "app.cache.upload"})
public class BuyChannelTest {

    private StatsServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each of these classes holds a static instance; nulling it makes the test build a new
        // one.
        StatisticsTest.resetStatics();
        for (Class<?> type : new Class<?>[]{BuyChannelManager.class, BuyChannelPrefs.class,
                ServerUserTypeChecker.class, BuyConfigReader.class}) {
            setStatic(type, "instance", null);
        }
        // Port 0 lets the server take any free port.
        server = new StatsServer(0);
        // BaseClient takes its base URL from this property, so requests go to the local server.
        System.setProperty(BaseClient.BASE_URL_PROPERTY, server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(BaseClient.BASE_URL_PROPERTY);
        // buyFileValueAppliesInTestModeOnly turns test mode on, and because the flag is static it
        // has to be reset for the next test.
        AdsApi.sIsTest = false;
    }

    @Test
    public void attributionSavesReportsOnceAndTakesServerUserTypeOnce() throws Exception {
        EventReporter.init(app);
        // The user type the server returns for this device's id.
        server.setUserType(DeviceInfo.getDeviceId(app), 3);
        TrackerInitializer.initTracker(app, "guid-1");
        // Facebook attribution with an aube site and a campaign id.
        Tracker.deliverAttribution("{\"network\":\"Facebook\",\"site\":\"x_aube_1\",\"campaignid\":\"c-9\"}");

        SharedPreferences prefs = BuyChannelPrefs.getInstance(app).getPreferences(app);
        // check_server_buy turns true once the user-type lookup is done, and the single upload is
        // the attribution report.
        await(() -> prefs.getBoolean("check_server_buy", false) && server.uploads().size() == 1);
        assertEquals("3", BuyChannelSettingsFactory.getSettings(app).getUserType());
        assertEquals("FB_AUTO", BuyChannelSettingsFactory.getInstance(app).getChannelType());
        JSONArray traffic = new JSONArray(server.uploads().get(0));
        // The report carries pno 2 and the campaign id as its referrer.
        assertEquals(2, traffic.getJSONObject(0).getInt("pno"));
        assertEquals("c-9", traffic.getJSONObject(0).getString("referrer"));

        // a later channel of the same source is saved, but neither reported nor re-checked
        server.setUserType(DeviceInfo.getDeviceId(app), 5);
        Tracker.deliverAttribution("{\"network\":\"Google Adwords\",\"tracker\":\"t\"}");
        // Gives real time for any second report or lookup to appear before checking that none did.
        Thread.sleep(500);
        assertEquals(1, server.uploads().size());
        // Still 3 although the server now answers 5, because the lookup is not repeated.
        assertEquals("3", BuyChannelSettingsFactory.getSettings(app).getUserType());
        // The channel type, by contrast, follows the latest attribution.
        assertEquals("ADWORDS_NOTAUTO", BuyChannelSettingsFactory.getSettings(app).getChannelType());
    }

    @Test
    public void serverUserType800KeepsTheSettings() throws Exception {
        // No user type is set on the server for this device.
        ServerUserTypeChecker.getInstance(app).fixUserType();
        SharedPreferences prefs = BuyChannelPrefs.getInstance(app).getPreferences(app);
        await(() -> prefs.getBoolean("check_server_buy", false));
        // The lookup completes and marks check_server_buy, yet the user type stays empty.
        assertEquals("", BuyChannelSettingsFactory.getSettings(app).getUserType());
    }

    @Test
    public void userTypeRequestWithoutAnAnswerIsAskedAgain() throws Exception {
        // A port taken and then released, so the request fails with a connection error.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty(BaseClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        ServerUserTypeChecker.getInstance(app).fixUserType();
        Field client = BaseClient.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        // Waits until OkHttp has no call in flight, so the failed request has fully finished
        // before the retry.
        await(() -> ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount() == 0);

        System.setProperty(BaseClient.BASE_URL_PROPERTY, server.getBaseUrl());
        server.setUserType(DeviceInfo.getDeviceId(app), 3);
        // A second call is allowed because the failed one did not mark the check done, and this
        // time it stores 3.
        ServerUserTypeChecker.getInstance(app).fixUserType();
        await(() -> "3".equals(BuyChannelSettingsFactory.getSettings(app).getUserType()));
    }

    @Test
    public void channelClassification() {
        String[][] rows = {
                // json, second user type, user type, source name
                {"{\"network\":\"facebook\",\"site\":\"a_aube\"}", "FB_AUTO", "userbuy", "a_aube"},
                {"{\"network\":\"Instagram\",\"site\":\"a_AUBE\"}", "FB_NOTAUTO", "userbuy", "a_AUBE"},
                {"{\"network\":\"Google Adwords\",\"google_property\":\"Search\",\"tracker\":\"ab_google\"}", "GOOGLE_SEARCH", "userbuy", "ab_google"},
                {"{\"network\":\"google adwords\",\"tracker\":\"AB_GOOGLE\"}", "ADWORDS_AUTO", "userbuy", "AB_GOOGLE"},
                {"{\"network\":\"Google Adwords\",\"tracker\":\"t7\"}", "ADWORDS_NOTAUTO", "userbuy", "t7"},
                {"{\"network\":\"Unity\",\"site\":\"aube\"}", "ORGNIC", "organic", null},
                {"{}", "ORGNIC", "organic", null},
                {"not json", "ORGNIC", "organic", null},
        };
        // Lower-case facebook and google adwords are still recognised; an unknown network, an
        // empty object and text that is not JSON all give the organic channel with no source name.
        for (String[] row : rows) {
            IBuyChannel channel = ChannelFactory.createChannel(row[0]);
            assertEquals(row[0], row[1], channel.getSecondUserType().name());
            assertEquals(row[0], row[2], channel.getUserType().name());
            assertEquals(row[0], row[3], channel.getSourceName());
        }
        IBuyChannel organic = ChannelFactory.createChannel("{}");
        // The organic channel's referrer is empty, while a bought channel keeps the raw
        // attribution JSON.
        assertEquals("", organic.getReferrer());
        assertEquals("{\"network\":\"Google Adwords\",\"tracker\":\"t7\"}", ChannelFactory.createChannel(rows[4][0]).getReferrer());
        // The organic channel has no user id.
        assertNull(organic.getUserId());
    }

    @Test
    public void buyFileValueAppliesInTestModeOnly() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "buy.txt");
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            // The comment line and the empty buy: entry are skipped, and the first value, 7, wins
            // over the later 9.
            writer.write("# debug\nbuy:\nbuy:7\nbuy:9\n");
        }
        BuyConfigReader reader = BuyConfigReader.getInstance(app);
        reader.loadBuyFile();
        // Loading runs in the background, so the test waits for the value.
        await(() -> reader.getBuyValue() == 7);
        // Outside test mode the file value is not applied, and the channel type stays empty.
        assertEquals("", reader.applyBuyValue(new BuyChannelSettings()).getChannelType());
        AdsApi.sIsTest = true;
        // With test mode on, the settings take the file's 7 as their channel type.
        assertEquals("7", BuyChannelSettingsFactory.getSettings(app).getChannelType());
    }
}
