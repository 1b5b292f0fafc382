/*
 * End-to-end tests of EventReporter against a local server. Events are cached in the database,
 * uploaded as JSON array batches, and removed from the cache only after an upload succeeds. setUp
 * resets the statistics singletons by reflection and redirects BaseClient through its system
 * property; tearDown stops the server and clears the property. await drives the main looper and
 * real time together, because uploads run on background threads while timers and receivers run on
 * the looper.
 */
package app.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.cache.dao.CacheEventDao;
import app.cache.db.CacheDatabase;
import app.country.CountryApi;
import app.country.CountryCache;
import lib.stats.net.client.BaseClient;
import stats.server.StatsServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The statistics clock (System.currentTimeMillis) follows Robolectric's clock in these packages. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.statistic", "app.cache.upload"})
public class StatisticsTest {

    // Empty activity that the open-count test registers as the launcher activity.
    public static class MainTestActivity extends Activity {
    }

    private StatsServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        resetStatics();
        server = new StatsServer(0);
        System.setProperty(BaseClient.BASE_URL_PROPERTY, server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(BaseClient.BASE_URL_PROPERTY);
    }

    /** Singletons of the statistics code outlive a Robolectric test; a new test starts them anew. */
    public static void resetStatics() throws Exception {
        // A null database instance gives each test a fresh database, and the country statics are
        // reset so country lookups start over.
        setStatic(CacheDatabase.class, "instance", null);
        setStatic(CountryCache.class, "instance", null);
        setStatic(CountryApi.class, "lastRequestTime", 0L);
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField and setAccessible reach private static fields; the null receiver in set
        // marks the field as static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        // Up to 500 tries, 20 ms apart, so about 10 s, with the main looper idled each time so
        // pending posts and timers run.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The condition is checked once more so that a timeout fails with "timed out".
        assertTrue("timed out", condition.call());
    }

    static int cached() {
        // Counts cached events of types 1 to 3, up to 100, which covers every event these tests
        // create.
        return new CacheEventDao().queryEvents(Arrays.asList(1, 2, 3), 100).size();
    }

    /** Every uploaded event, in arrival order. */
    private JSONArray events() throws Exception {
        // Each server upload is one JSON array. Flattening keeps the upload order and then the
        // order within each array.
        JSONArray all = new JSONArray();
        for (String batch : server.uploads()) {
            JSONArray array = new JSONArray(batch);
            for (int i = 0; i < array.length(); i++) {
                all.put(array.getJSONObject(i));
            }
        }
        return all;
    }

    @Test
    public void reportsReachTheServerAndLeaveTheCache() throws Exception {
        EventReporter.init(app);
        EventReporter.report(app, "google-play", "af-1");
        // One uploaded event and an empty cache together show that the upload succeeded and its
        // row was deleted.
        await(() -> events().length() == 1 && cached() == 0);
        JSONObject traffic = events().getJSONObject(0);
        // pno 2 marks the traffic report, and its two arguments arrive as referrer and af.
        assertEquals(2, traffic.getInt("pno"));
        assertEquals("google-play", traffic.getString("referrer"));
        assertEquals("af-1", traffic.getString("af"));
        // device payload
        assertEquals(app.getPackageName(), traffic.getString("prd_id"));
        // The advertising id is expected to be empty in this environment.
        assertEquals("", traffic.getString("ad_id"));
        assertTrue(traffic.has("user_id") && traffic.has("vc") && traffic.has("country"));

        // ad events (type 3) wait for the delayed uploader's 60 s window
        EventReporter.report(app, "R00", "unit-1", "2", "1", "", "3", "");
        EventReporter.uploadNoAdEventWithType(app, "banner", "res-7", "1008", "no fill", "4");
        await(() -> cached() == 2);
        // 61 s on the looper clock passes the 60 s window, so the delayed upload runs.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        await(() -> events().length() == 3 && cached() == 0);
        // The order of the two is not fixed, so each is picked by stat_id: 1 for the ad event and
        // 3 for the no-ad event.
        JSONObject ad = events().getJSONObject(1).getInt("stat_id") == 1 ? events().getJSONObject(1) : events().getJSONObject(2);
        JSONObject noAd = events().getJSONObject(1).getInt("stat_id") == 3 ? events().getJSONObject(1) : events().getJSONObject(2);
        assertEquals("R00", ad.getString("opt_cd"));
        assertEquals("unit-1", ad.getString("obj_id"));
        assertEquals("3", ad.getString("rel_lct"));
        assertEquals("banner", noAd.getString("opt_cd"));
        assertEquals("4", noAd.getString("rel_id"));
        assertEquals("no fill", noAd.getString("remark"));
    }

    @Test
    public void mainActivityOpenIsReportedOncePer4HoursAndTheAlarmSubmits() throws Exception {
        ComponentName main = new ComponentName(app, MainTestActivity.class);
        // The added activity and its MAIN/LAUNCHER filter make MainTestActivity the app's launcher
        // activity.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        EventReporter.init(app);

        Robolectric.buildActivity(MainTestActivity.class).create();
        // The first launcher open is uploaded at once with pno 1 and open_times 1.
        await(() -> events().length() == 1);
        assertEquals(1, events().getJSONObject(0).getInt("pno"));
        assertEquals(1, events().getJSONObject(0).getInt("open_times"));

        // a second open inside 4 h is only counted
        Robolectric.buildActivity(MainTestActivity.class).create();
        Robolectric.buildActivity(Activity.class).create();
        // Idling 31 s and then waiting 300 ms gives any upload time to show; still one event means
        // these opens were not sent.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertEquals(1, events().length());

        // the 4 h alarm reaches the receiver that EventReporter registered, and submits
        ShadowLooper.idleMainLooper(4, TimeUnit.HOURS);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        await(() -> events().length() == 2);
        // open_times 1 counts only the second launcher open since the last submit; the plain
        // Activity is not counted.
        assertEquals(1, events().getJSONObject(1).getInt("open_times"));
    }

    @Test
    public void failedUploadsKeepEventsThenBatchesOf20AreDeleted() throws Exception {
        EventReporter.init(app);
        CacheEventDao dao = new CacheEventDao();
        // 25 type-2 events are cached directly; the report adds one more, making 26.
        for (int i = 0; i < 25; i++) {
            dao.saveEvent(new com.obviro.statistic.logic.model.CacheEvent(2, new JSONObject().put("n", i)));
        }
        // While the server fails, every upload is rejected and every event stays cached.
        server.setFailing(true);
        EventReporter.report(app, "r", "a");
        // Three uploads, and still three after 300 ms more, show that attempts stop after three
        // failures.
        await(() -> server.uploads().size() == 3);
        Thread.sleep(300);
        assertEquals(3, server.uploads().size());
        assertEquals(26, cached());

        server.setFailing(false);
        EventReporter.report(app, "r2", "a2");
        // After recovery, 27 events are cached.
        await(() -> cached() == 0);
        List<String> uploads = server.uploads();
        // Uploads 0 to 2 are the failed attempts; 3 and 4 are the successful batches of 20 and 7,
        // each deleted once it succeeds.
        assertEquals(Arrays.asList(20, 7), Arrays.asList(new JSONArray(uploads.get(3)).length(), new JSONArray(uploads.get(4)).length()));
    }

    @Test
    public void anAnswerCutOffInItsBodyIsRetriedAsAFailedUpload() throws Exception {
        // A raw socket server that always answers with a truncated body.
        ServerSocket cutting = new ServerSocket(0);
        AtomicInteger answers = new AtomicInteger();
        new Thread(() -> {
            while (true) {
                try (Socket socket = cutting.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Only requests whose first line contains /statistic are counted; all the
                    // others still get the same cut answer.
                    boolean upload = in.readLine().contains("/statistic");
                    int length = 0;
                    // Headers end at the empty line, and Content-Length is kept so the whole
                    // request body is read before the answer is written.
                    for (String line; !(line = in.readLine()).isEmpty(); ) {
                        // 15 is the length of "content-length:", so the substring starts at the
                        // header's value.
                        length = line.toLowerCase().startsWith("content-length:") ? Integer.parseInt(line.substring(15).trim()) : length;
                    }
                    for (int i = 0; i < length; i++) {
                        in.read();
                    }
                    // promises 100 bytes, sends 5 and closes
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"res".getBytes());
                    answers.addAndGet(upload ? 1 : 0);
                } catch (IOException e) {
                    // accept fails once the socket is closed, which ends the thread.
                    return;
                }
            }
        }).start();
        // This replaces setUp's redirect to StatsServer; tearDown still clears the property.
        System.setProperty(BaseClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + cutting.getLocalPort());
        EventReporter.init(app);
        EventReporter.report(app, "r", "a");
        // each cut answer counts as a failed upload: three attempts, and the event stays cached
        await(() -> answers.get() == 3);
        cutting.close();
        // The single event survives all three failed attempts and stays cached.
        assertEquals(1, cached());
    }
}
