package com.obdador.tahiti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The app's start as Robolectric hosts it, with this class playing the Dart side and the system.
 * Not a test (surefire's default names leave it out): ./start runs it with the command line in
 * the system property "start.args" (arguments joined by \u001f), read as triples of channel,
 * method and JSON arguments. The channel "_" holds the player's own steps: "_ wait MS" runs the
 * app for MS milliseconds. Replies, events, started activities and toasts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static final long STEP_MS = 20;
    static final long REPLY_TIMEOUT_MS = 20000;

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> activity;
    private int toasts;

    @Test
    public void start() throws Exception {
        String raw = System.getProperty("start.args", "");
        String[] args = raw.isEmpty() ? new String[0] : raw.split("\u001f", -1);
        if (args.length % 3 != 0) {
            throw new IllegalArgumentException("arguments come in triples: channel method json");
        }
        activity = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        DartExecutor dart = activity.get().getFlutterEngine().getDartExecutor();
        for (String channel : MainActivity.CHANNELS) {
            dart.setDartHandler(channel, (message, reply) -> System.out.println("event " + channel + ": " + print(((List<?>) message).get(1))));
        }
        System.out.println("started " + activity.get().getClass().getName());
        for (int i = 0; i < args.length; i += 3) {
            String channel = args[i], method = args[i + 1];
            Object arguments = toJava(new JSONTokener(args[i + 2].isEmpty() ? "null" : args[i + 2]).nextValue());
            if (channel.equals("_")) {
                if (method.equals("wait")) {
                    run(((Number) arguments).longValue());
                }
                continue;
            }
            System.out.println("call " + channel + " " + method + " " + print(arguments));
            Object[] reply = new Object[1];
            boolean[] replied = {false};
            dart.sendFromDart(channel, new MethodCall(method, arguments), r -> {
                reply[0] = r;
                replied[0] = true;
            });
            for (long t = 0; !replied[0] && t < REPLY_TIMEOUT_MS; t += STEP_MS) {
                run(STEP_MS);
            }
            if (!replied[0]) {
                System.out.println("reply " + channel + " " + method + ": none after " + REPLY_TIMEOUT_MS + " ms");
            } else if (reply[0] == null) {
                System.out.println("reply " + channel + " " + method + ": notImplemented");
            } else {
                List<?> envelope = (List<?>) reply[0];
                System.out.println("reply " + channel + " " + method + ": " + envelope.get(0) + " " + print(envelope.subList(1, envelope.size())));
            }
        }
        run(500);
    }

    /** Runs the app for about ms milliseconds: the main looper's clock moves on with real time. */
    private void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                System.out.println("activity started: " + started + " extras " + started.getExtras());
                if (started.getComponent() != null && started.getComponent().getClassName().equals(MainActivity.class.getName())) {
                    activity.newIntent(started);
                }
            }
            List<Toast> shown = shadowOf(app).getShownToasts();
            for (; toasts < shown.size(); toasts++) {
                Toast toast = shown.get(toasts);
                System.out.println("toast " + toast.getClass().getSimpleName() + (toast == ShadowToast.getLatestToast() ? ": " + ShadowToast.getTextOfLatestToast() : ""));
            }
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
        return json == JSONObject.NULL ? null : json;
    }

    /** JSON of a value; byte arrays as "byte[N] base64:...", cut after 120 characters. */
    private static String print(Object value) {
        return new GsonBuilder().serializeNulls().disableHtmlEscaping()
                .registerTypeAdapter(byte[].class, (JsonSerializer<byte[]>) (bytes, type, context) -> {
                    String text = "byte[" + bytes.length + "] base64:" + Base64.getEncoder().encodeToString(bytes);
                    return new JsonPrimitive(text.length() > 120 ? text.substring(0, 120) + "..." : text);
                }).create().toJson(value);
    }
}
