/*
 * Boots MainActivity and CoreService inside Robolectric and replays a scripted session against
 * them, taken from a system property. start() wires one CoreService instance to the app's bind
 * intent, opens the launcher activity and hooks every channel in MainActivity.CHANNELS to print
 * events. It then walks the argument triples, sending each one as a method call or carrying it out
 * as a player step. All waiting goes through run(), which moves the main looper forward in 20 ms
 * steps while sleeping the same real time, and which hands started services and activities to the
 * two controllers. This way calls, replies and their side effects print in the order they happen.
 */
package com.obdador.tahiti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import com.obdador.tahiti.constants.ServiceActions;
import com.obdador.tahiti.coreservice.CoreService;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stats.server.StatsServer;
import vpnserver.VpnProbeServer;

/**
 * The app's start as Robolectric hosts it, with this class playing the Dart side and the system.
 * Not a test (surefire's default names leave it out): ./start runs it with the command line in
 * the system property "start.args" (arguments joined by \u001f), read as triples of channel,
 * method and JSON arguments. Each call gets up to 3 s for its reply before the next one is sent
 * (later replies are printed when they come). The channel "_" holds the player's own steps:
 * "_ wait MS" runs the app for MS milliseconds, "_ click TEXT" taps the view whose content
 * description is TEXT, "_ install {packageName, label, flags}" installs an app on the device,
 * "_ consent true|false" is the user's answer to the VPN consent dialog, "_ vpnserver PASSWORD"
 * starts a VPN server replacement on 127.0.0.1 whose port replaces $VPN_PORT in later arguments,
 * "_ traffic [TX, RX]" reports traffic totals as the SOCKS helper does. Replies, events, started
 * activities and services, toasts and log lines (info and up) are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TahitiApplication.class)
public class AppStart {
    /**
     * Length of one step: run() moves the looper clock by this much and also sleeps this long in
     * real time.
     */
    static final long STEP_MS = 20;
    /**
     * At 20 ms a step, a call waits at most 150 steps for its reply before the next triple is
     * processed.
     */
    static final long REPLY_WAIT_MS = 3000;
    /**
     * After the last triple, calls still outstanding get up to 1000 more steps before they are
     * reported as none.
     */
    static final long REPLY_TIMEOUT_MS = 20000;

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> activity;
    private ServiceController<CoreService> coreService;
    /**
     * Goes up by one for every delivered start intent, so each startCommand gets a new start id,
     * counting from 1.
     */
    private int startId;
    /**
     * Stays 0 until a vpnserver step runs, so $VPN_PORT becomes 0 in any earlier argument.
     */
    private int vpnPort;
    /**
     * Keys of calls sent but not yet answered, as channel and method. Equal keys can be present
     * more than once, and each reply removes only the first of them.
     */
    private final List<String> pending = new ArrayList<>();
    /**
     * Counts of toasts and log lines already printed. run() prints only the entries past these
     * counts, so each is printed once.
     */
    private int toasts;
    private int logs;

    /** The statistics server replacement, so that no run reaches the hosts the code names. */
    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("stats.server.base.url", new StatsServer(0).getBaseUrl());
    }

    @Test
    public void start() throws Exception {
        String raw = System.getProperty("start.args", "");
        // The -1 limit keeps trailing empty strings, so a last triple with empty JSON still
        // counts. For example, two calls split into six parts, and five parts would be rejected
        // below. An empty property gives no triples, and the app just starts and runs for 500 ms.
        String[] args = raw.isEmpty() ? new String[0] : raw.split("\u001f", -1);
        if (args.length % 3 != 0) {
            throw new IllegalArgumentException("arguments come in triples: channel method json");
        }
        // As the device: its native library folder holds the helper programs that CoreService runs.
        app.getApplicationInfo().nativeLibraryDir = new File("target/native-libs").getAbsolutePath();
        // As the system: CoreService is created when the app binds it, and gets the start intents.
        coreService = Robolectric.buildService(CoreService.class).create();
        Intent bind = new Intent(ServiceActions.BIND_CORE_SERVICE).setPackage(app.getPackageName());
        // This is registered before the activity is built, so the bind the app makes during setup
        // reaches this same CoreService instance, through the binder from its own onBind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, CoreService.class), coreService.get().onBind(bind));
        // setup() takes the activity through create, start and resume with the launcher intent, as
        // a tap on the app icon would.
        activity = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        DartExecutor dart = activity.get().getFlutterEngine().getDartExecutor();
        for (String channel : MainActivity.CHANNELS) {
            // Each message on these channels is a list, and its element 1 is printed as the
            // event's value.
            dart.setDartHandler(channel, (message, reply) -> System.out.println("event " + channel + ": " + print(((List<?>) message).get(1))));
        }
        System.out.println("started " + activity.get().getClass().getName());
        for (int i = 0; i < args.length; i += 3) {
            String channel = args[i], method = args[i + 1];
            // The port is substituted triple by triple, so only triples after a vpnserver step see
            // the server's real port.
            String json = args[i + 2].replace("$VPN_PORT", String.valueOf(vpnPort));
            // An empty JSON argument is parsed as the literal null, which toJava turns into Java
            // null. For example, "_ wait 1000" gives Integer 1000, which run() spends as 50 steps.
            Object arguments = toJava(new JSONTokener(json.isEmpty() ? "null" : json).nextValue());
            if (channel.equals("_")) {
                if (method.equals("wait")) {
                    run(((Number) arguments).longValue());
                } else if (method.equals("click")) {
                    // The search starts at the decor view, so any view in the window can be
                    // clicked, including overlays added to the content.
                    click(activity.get().getWindow().getDecorView(), (String) arguments);
                } else if (method.equals("install")) {
                    install((Map<?, ?>) arguments);
                } else if (method.equals("consent")) {
                    // the user's answer to the system's VPN consent dialog
                    ShadowVpnService.setPrepareResult((Boolean) arguments ? null : new Intent("android.net.vpn.CONSENT"));
                    System.out.println("vpn consent " + arguments);
                } else if (method.equals("traffic")) {
                    traffic((List<?>) arguments);
                } else if (method.equals("vpnserver")) {
                    // The server's port is kept for later $VPN_PORT substitution, and the password
                    // argument is passed to the server as given.
                    vpnPort = new VpnProbeServer((String) arguments, 0).getPort();
                    System.out.println("vpn server on 127.0.0.1:" + vpnPort);
                }
                // Player steps send nothing to the app, so no reply is awaited for them.
                continue;
            }
            System.out.println("call " + channel + " " + method + " " + print(arguments));
            String call = channel + " " + method;
            pending.add(call);
            // The reply arrives while the looper runs. A null reply prints as notImplemented.
            // Otherwise element 0 is the status word and every later element is printed as JSON;
            // an error, for example, prints its code, message and details.
            dart.sendFromDart(channel, new MethodCall(method, arguments), r -> {
                List<?> envelope = (List<?>) r;
                StringBuilder text = new StringBuilder(r == null ? "notImplemented" : (String) envelope.get(0));
                for (int k = 1; r != null && k < envelope.size(); k++) {
                    text.append(' ').append(print(envelope.get(k)));
                }
                System.out.println("reply " + call + ": " + text);
                // Removing the call from pending ends the wait loop below early.
                pending.remove(call);
            });
            // Runs the app step by step until this call is answered or REPLY_WAIT_MS has passed. A
            // reply that comes later still prints during later steps.
            for (long t = 0; pending.contains(call) && t < REPLY_WAIT_MS; t += STEP_MS) {
                run(STEP_MS);
            }
        }
        for (long t = 0; !pending.isEmpty() && t < REPLY_TIMEOUT_MS; t += STEP_MS) {
            run(STEP_MS);
        }
        for (String call : pending) {
            System.out.println("reply " + call + ": none");
        }
        // A final half second lets events, toasts and logs caused by the last replies print.
        run(500);
    }

    /** Installs a package on the device: {"packageName", "label", "flags"} (flags of ApplicationInfo). */
    private void install(Map<?, ?> app) {
        PackageInfo info = new PackageInfo();
        info.packageName = (String) app.get("packageName");
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = (String) app.get("label");
        // Missing flags mean 0, an ordinary app. A JSON number may arrive as Integer or Long,
        // hence the cast through Number.
        info.applicationInfo.flags = app.get("flags") == null ? 0 : ((Number) app.get("flags")).intValue();
        shadowOf(this.app.getPackageManager()).installPackage(info);
        System.out.println("installed " + info.packageName);
    }

    /** As the SOCKS helper: reports [txTotal, rxTotal] to CoreService's stat_path (16 bytes, LE). */
    private void traffic(List<?> totals) throws Exception {
        File stat = new File(coreService.get().getFilesDir(), "stat_path");
        try (SocketChannel client = SocketChannel.open(StandardProtocolFamily.UNIX)) {
            // toRealPath throws if the path does not exist, so a traffic step fails when nothing
            // has created stat_path yet.
            client.connect(UnixDomainSocketAddress.of(stat.toPath().toRealPath()));
            // Two little-endian longs fill exactly 16 bytes. For example, [100, 200] starts with
            // 64 00 00 00 00 00 00 00 and ends with C8 00 00 00 00 00 00 00. flip() sets the limit
            // to 16, so all of them are written.
            client.write(ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                    .putLong(((Number) totals.get(0)).longValue()).putLong(((Number) totals.get(1)).longValue()).flip());
            // Reading one byte blocks until the other side answers or closes, so the report has
            // been received before the channel is closed.
            client.read(ByteBuffer.allocate(1));
        }
        System.out.println("traffic reported " + totals);
    }

    /** Clicks the first view whose content description is the text, as a user's tap. */
    private static boolean click(View view, String text) {
        // String.valueOf turns a missing description into "null", so a view without a description
        // only matches the text null.
        if (text.contentEquals(String.valueOf(view.getContentDescription()))) {
            // performClick returns true only when a click listener ran, and that result is
            // printed.
            System.out.println("click " + text + ": " + view.performClick());
            return true;
        }
        // Depth first, parent before children. The first match ends the search, so later views
        // with the same description are never clicked.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the app for about ms milliseconds: the main looper's clock moves on with real time. */
    private void run(long ms) throws InterruptedException {
        // The loop rounds up to whole steps: 30 ms runs two steps, which is 40 ms of app time.
        for (long t = 0; t < ms; t += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                // Robolectric lists the app's bind requests here too; they are served above.
                if (started.getComponent() != null) {
                    System.out.println("service started: " + started + " extras " + started.getExtras());
                    // Every start is delivered to the one CoreService instance, as the system does
                    // for a running service.
                    coreService.withIntent(started).startCommand(0, ++startId);
                }
            }
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                System.out.println("activity started: " + started + " data " + started.getDataString() + " extras " + started.getExtras());
                // Only intents aimed at MainActivity are handed back, through newIntent to the
                // existing activity. Intents for other targets are only printed.
                if (started.getComponent() != null && started.getComponent().getClassName().equals(MainActivity.class.getName())) {
                    activity.newIntent(started);
                }
            }
            List<Toast> shown = shadowOf(app).getShownToasts();
            for (; toasts < shown.size(); toasts++) {
                Toast toast = shown.get(toasts);
                // Robolectric only gives the text of the latest toast, so an earlier toast from
                // the same step prints just its class name.
                String text = toast == ShadowToast.getLatestToast() ? ShadowToast.getTextOfLatestToast() : null;
                System.out.println("toast " + toast.getClass().getSimpleName() + (text != null ? ": " + text : ""));
            }
            List<ShadowLog.LogItem> log = ShadowLog.getLogs();
            for (; logs < log.size(); logs++) {
                ShadowLog.LogItem item = log.get(logs);
                // Log levels run from VERBOSE 2 to ASSERT 7, so item.type - 2 picks the letter.
                // For example, WARN 5 gives W, and anything below INFO is skipped.
                if (item.type >= Log.INFO) {
                    System.out.println("log " + "VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
                }
            }
            // The real sleep gives background threads, sockets and helper processes the same time
            // that the looper's clock just moved.
            Thread.sleep(STEP_MS);
        }
    }

    /** JSON as the Dart codec hands it over: maps, lists, Integer or Long, Double, String, Boolean. */
    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null, while numbers, strings and booleans pass through as
        // JSONTokener produced them.
        return json == JSONObject.NULL ? null : json;
    }

    /** JSON of a value; byte arrays as "byte[N] base64:...", cut after 120 characters. */
    private static String print(Object value) {
        // A new Gson is built for every call. Nulls are kept, so empty values print as null, and
        // HTML escaping is off, so characters such as < and = print as themselves.
        return new GsonBuilder().serializeNulls().disableHtmlEscaping()
                .registerTypeAdapter(byte[].class, (JsonSerializer<byte[]>) (bytes, type, context) -> {
                    String text = "byte[" + bytes.length + "] base64:" + Base64.getEncoder().encodeToString(bytes);
                    // For example, a 100-byte array gives 17 characters of prefix plus 136 of
                    // Base64, 153 in all, which is cut to 120 characters plus an ellipsis.
                    return new JsonPrimitive(text.length() > 120 ? text.substring(0, 120) + "..." : text);
                }).create().toJson(value);
    }
}
