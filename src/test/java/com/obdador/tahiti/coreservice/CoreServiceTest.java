package com.obdador.tahiti.coreservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.VpnService;
import android.os.Looper;

import com.google.gson.Gson;
import com.obdador.tahiti.bean.VPNServer;
import com.obdador.tahiti.common.AppSettings;
import com.obdador.tahiti.constants.ServiceActions;
import com.obdador.tahiti.constants.StatusCodes;
import com.obdador.tahiti.coreservice.helper.BypassPackageStore;
import com.obdador.tahiti.coreservice.helper.CoreServiceLauncher;

import device.ShadowVpnBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import vpnserver.VpnProbeServer;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    private Application app;
    private ServiceController<CoreService> controller;
    private CoreService service;
    private CoreServiceInterface stub;
    /**
     * Synchronized because service threads add to it through the callbacks while the test thread
     * polls it in await.
     */
    private final List<Integer> states = Collections.synchronizedList(new ArrayList<>());
    /**
     * Each entry is {tx total, rx total, tx rate, rx rate}, in the order the callback receives
     * them.
     */
    private final List<long[]> traffic = Collections.synchronizedList(new ArrayList<>());
    /**
     * Every probe server a test starts, so tearDown can close them once the service has stopped.
     */
    private final List<VpnProbeServer> servers = new ArrayList<>();
    /** Whether waiting moves the clock on (delayed work, such as later ping groups, runs by it). */
    private boolean tick = false;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppSettings.init(app);
        // the helper programs, as the device's native library folder holds them
        app.getApplicationInfo().nativeLibraryDir = new File("target/native-libs").getAbsolutePath();
        // A null prepare result means VPN consent is already given; missingConsentAsksTheApp
        // overrides it.
        ShadowVpnService.setPrepareResult(null);
        // the launcher activity that the installed app has
        ComponentName main = new ComponentName(app, "com.obdador.tahiti.MainActivity");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);

        controller = Robolectric.buildService(CoreService.class).create();
        service = controller.get();
        // The binder is in-process, so asInterface hands back the stub itself and calls go
        // straight to the service without parceling.
        stub = CoreServiceInterface.Stub.asInterface(service.onBind(new Intent(ServiceActions.BIND_CORE_SERVICE)));
        stub.addStateCallback(new StateCallback.Stub() {
            @Override
            public void onStateChanged(int state, int errorCode, int progress) {
                states.add(state);
            }
        });
        stub.addConnectedCallback(new ConnectedCallback.Stub() {
            @Override
            public void onTrafficUpdate(long txTotal, long rxTotal, long txRate, long rxRate) {
                traffic.add(new long[]{txTotal, rxTotal, txRate, rxRate});
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Every stop and every failed start in these tests ends in state 6, so only a session
        // still running gets a stop intent.
        if (service.getCoreServiceState().getState() != 6) {
            send(null);
        }
        await(() -> service.getCoreServiceState().getState() == 6);
        // Servers close only after the service has stopped, so no session is still using them.
        for (VpnProbeServer server : servers) {
            server.close();
        }
    }

    private int probeServer(String password, long delay) throws Exception {
        VpnProbeServer server = new VpnProbeServer(password, delay);
        servers.add(server);
        return server.getPort();
    }

    /**
     * Builds one server entry in the JSON form VPNServer is parsed from; ping is the listed ping,
     * which serverSelectionAndErrorCodes shows selection does not rank by.
     */
    private static String server(int port, String password, String method, int ping) {
        return String.format("{\"host\":\"127.0.0.1\",\"port\":%d,\"password\":\"%s\",\"method\":\"%s\",\"region_code\":\"US\",\"ping\":%d}", port, password, method, ping);
    }

    /** The intent CoreServiceLauncher sends, handed to the service: a start with the list, or a stop. */
    private void send(String serverListJson) {
        if (serverListJson == null) {
            CoreServiceLauncher.stopCoreService(app);
        } else {
            VPNServer[] list = new Gson().fromJson(serverListJson, VPNServer[].class);
            CoreServiceLauncher.startCoreService(app, new ArrayList<>(Arrays.asList(list)));
        }
        // Under Robolectric the launcher's startService only records the intent; handing it to the
        // controller is what runs onStartCommand.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        // A real-time deadline of 30 seconds, because the helper processes and probe servers run
        // on real threads.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // With tick on, each pass also moves the looper clock 20 ms so posted delayed tasks
            // come due; with it off, only tasks already due run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tick ? 20 : 0));
            // Gives background threads real time to make progress between checks.
            Thread.sleep(20);
        }
        // A final idle delivers whatever the satisfied condition's work posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitEnd(int state, int errorCode) throws InterruptedException {
        // The list shows a callback reported the state, and the getter shows the service is still
        // in it now.
        await(() -> states.contains(state) && service.getCoreServiceState().getState() == state);
        assertEquals(errorCode, service.getCoreServiceState().getErrorCode());
    }

    /** Waits for the service to open an activity with this key_extra_action. */
    private Intent nextActivity(int action) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            // Drains the started-activity queue, so intents with other actions are dropped while
            // searching.
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getIntExtra("key_extra_action", 0) == action) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Sends one stat packet (tx total, rx total) and waits until the service has read it. */
    private void sendStats(long tx, long rx) throws Exception {
        // stat_path is the unix socket on which the service reads traffic totals.
        File stat = new File(service.getFilesDir(), "stat_path");
        try (SocketChannel client = SocketChannel.open(StandardProtocolFamily.UNIX)) {
            client.connect(UnixDomainSocketAddress.of(stat.toPath().toRealPath()));
            // The packet is two little-endian longs, tx total then rx total, 16 bytes in all.
            client.write(ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putLong(tx).putLong(rx).flip());
            // Blocks until the service writes a byte or closes the connection, which tells the
            // test the packet was read.
            client.read(ByteBuffer.allocate(1));
        }
        // Delivers the traffic callback and notification update that the service posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Set<Thread> poolThreads() {
        Set<Thread> threads = new HashSet<>(Thread.getAllStackTraces().keySet());
        // The default Executors thread factory names its threads pool-N-thread-M, so this keeps
        // only executor workers.
        threads.removeIf(t -> !t.getName().startsWith("pool-"));
        return threads;
    }

    private String notificationText() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 1001 is the foreground notification id asserted in startIntentConnectsThroughTheHelpers;
        // the result is null once that notification is cancelled.
        Notification n = shadowOf(nm).getNotification(1001);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void startIntentConnectsThroughTheHelpers() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        // One bypass entry is installed, one is the app itself and one is not installed; only the
        // two installed ones reach the tun builder.
        BypassPackageStore.setBypassPackages(app, new HashSet<>(Arrays.asList("com.example.other", app.getPackageName(), "com.example.missing")));
        int port = probeServer("secret1", 0);

        send("[" + server(port, "secret1", "aes-256-cfb", 40) + "]");
        awaitEnd(4, StatusCodes.NONE);

        // Callbacks must report 2, then 3, then 4.
        assertTrue(states.indexOf(2) < states.indexOf(3) && states.indexOf(3) < states.indexOf(4));
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        ShadowVpnBuilder tun = ShadowVpnBuilder.getLastEstablished();
        assertEquals(Arrays.asList("26.26.26.1/24", "fdfe:dcba:9876::1/126"), tun.addresses);
        assertEquals(Arrays.asList("::/0", "0.0.0.0/0"), tun.routes);
        assertEquals(Arrays.asList("8.8.8.8"), tun.dnsServers);
        assertEquals(1500, tun.mtu);
        assertEquals(Arrays.asList("com.example.other", app.getPackageName()), tun.disallowedApplications);
        assertTrue(new File(service.getFilesDir(), "ccddns.conf").exists());
        // getServer over the binder reports the single listed server.
        assertEquals(port, stub.getServer().getPort());
        assertEquals(app.getPackageName(), nextActivity(2).getPackage());
        // the system's bind goes to VpnService, any other action gets nothing
        assertNull(service.onBind(new Intent(VpnService.SERVICE_INTERFACE)).queryLocalInterface(CoreServiceInterface.class.getName()));
        assertNull(service.onBind(new Intent("other")));
    }

    @Test
    public void trafficCountsAndStopSummary() throws Exception {
        Set<Thread> before = poolThreads();
        send("[" + server(probeServer("secret1", 0), "secret1", "aes-256-cfb", 40) + "]");
        awaitEnd(4, StatusCodes.NONE);
        // Moves the clock two seconds past the connect, so the first sample is not within a second
        // of the session start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        sendStats(1000, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Deltas of 4096 and 8192 bytes over two seconds give rates of 2048 and 4096 bytes per
        // second.
        sendStats(1000 + 4096, 2000 + 8192);
        long[] last = traffic.get(traffic.size() - 1);
        assertEquals(Arrays.toString(new long[]{5096, 10192, 2048, 4096}), Arrays.toString(last));
        // 2048 / 1024 = 2.0 KB/s up and 4096 / 1024 = 4.0 KB/s down.
        assertEquals("Up 2.0 KB/s · Down 4.0 KB/s", notificationText());
        // within a second of the last sample: not counted; the next delta covers it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        sendStats(99999, 99999);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        sendStats(5096 + 3000, 10192 + 1500);
        // Measured against the last counted sample, 3000 and 1500 bytes over 1.5 seconds give 2000
        // and 1000 per second; the 99999 totals leave no trace.
        assertEquals(Arrays.toString(new long[]{8096, 11692, 2000, 1000}), Arrays.toString(traffic.get(traffic.size() - 1)));
        // a helper's protect request without a descriptor is closed unanswered
        try (SocketChannel client = SocketChannel.open(StandardProtocolFamily.UNIX)) {
            client.connect(UnixDomainSocketAddress.of(new File(service.getFilesDir(), "protect_path").toPath().toRealPath()));
            client.write(ByteBuffer.wrap(new byte[1]));
            // -1 is end of stream: the service closed without writing anything.
            assertEquals(-1, client.read(ByteBuffer.allocate(1)));
        }

        send(null);
        awaitEnd(6, StatusCodes.NONE);
        Intent summary = nextActivity(3);
        assertEquals("US", summary.getStringExtra("key_extra_region_code"));
        assertEquals("127.0.0.1", summary.getStringExtra("key_extra_server_ip"));
        // Connected time is the clock moved since state 4: 2000 + 2000 + 500 + 1000 = 5500 ms.
        assertEquals(5500, summary.getLongExtra("key_extra_connected_milli_seconds", 0));
        // The totals are those of the last counted sample, 8096 up and 11692 down.
        assertEquals(8096, summary.getLongExtra("key_extra_upload_total", 0));
        assertEquals(11692, summary.getLongExtra("key_extra_download_total", 0));
        assertTrue(shadowOf(service).isForegroundStopped());
        assertNull(notificationText());
        // the session's worker pools end with it
        await(() -> before.containsAll(poolThreads()));
    }

    @Test
    public void missingConsentAsksTheApp() throws Exception {
        // A non-null prepare result means the system still wants consent, so the service must not
        // start the tunnel.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        send("[" + server(probeServer("secret1", 0), "secret1", "aes-256-cfb", 40) + "]");
        awaitEnd(6, StatusCodes.NONE);
        assertFalse(states.contains(2));
        assertTrue(states.contains(1));
        // The activity opened with action 1 is the launcher activity registered in setUp.
        assertEquals("com.obdador.tahiti.MainActivity", nextActivity(1).getComponent().getClassName());
    }

    @Test
    public void serverSelectionAndErrorCodes() throws Exception {
        // Later ping groups are delayed tasks, so the clock has to move for every server to be
        // tried.
        tick = true;
        send("[]");
        awaitEnd(6, StatusCodes.SERVER_LIST_EMPTY);

        states.clear();
        int closed = probeServer("secret1", 0);
        // Each test has a fresh list, so index 0 is the server just made; its port now refuses
        // connections.
        servers.get(0).close();
        // One server has the wrong password and the other is unreachable, so no server answers and
        // the session ends in SERVERS_BUSY.
        send("[" + server(probeServer("secret1", 0), "wrong12", "m", 10) + "," + server(closed, "secret1", "m", 20) + "]");
        awaitEnd(6, StatusCodes.SERVERS_BUSY);

        states.clear();
        // The password matches, but an empty method ends in PROFILE_NOT_RESOLVED rather than a
        // busy error.
        send("[" + server(probeServer("secret1", 0), "secret1", "", 10) + "]");
        awaitEnd(6, StatusCodes.PROFILE_NOT_RESOLVED);

        // the first answer wins, not the lowest ping
        states.clear();
        // This server delays its answer by 2000 ms, although it is listed first and with the lower
        // ping.
        int slow = probeServer("secret1", 2000);
        int fast = probeServer("secret1", 0);
        send("[" + server(slow, "secret1", "m", 10) + "," + server(fast, "secret1", "m", 90) + "]");
        awaitEnd(4, StatusCodes.NONE);
        assertEquals(fast, service.getCurrentServer().getPort());

        // revoked by the system after a while: stopped, and the app reopens with the summary (a helper
        // stopped within a second of its start may be taken for one that exited too fast)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        states.clear();
        // onRevoke is the callback the system makes when it takes the VPN away from the app.
        service.onRevoke();
        awaitEnd(6, StatusCodes.NONE);
        assertEquals("127.0.0.1", nextActivity(3).getStringExtra("key_extra_server_ip"));
        // each selection's tester thread ends with it
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("core-service-testing")));
    }
}
