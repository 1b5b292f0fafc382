/*
 * Hosts the Flutter UI, wires every platform channel to its native handler when the engine is
 * configured, and reacts to the integer action carried by the launching intent or a later one.
 * configureFlutterEngine builds the VPN status stream first and keeps it in a field, because
 * VpnHandler and handleAction both need that same instance. onCreate and onNewIntent both pass
 * their intent to handleAction, so an action works whether the activity starts fresh or is brought
 * forward.
 */
package com.obdador.tahiti;

import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.obdador.tahiti.channel.handlers.CoreServiceStateStreamHandler;
import com.obdador.tahiti.channel.handlers.CryptoHandler;
import com.obdador.tahiti.channel.handlers.InstalledAppsHandler;
import com.obdador.tahiti.channel.handlers.InterstitialAdHandler;
import com.obdador.tahiti.channel.handlers.PlatformInfoHandler;
import com.obdador.tahiti.channel.handlers.SharedPrefsHandler;
import com.obdador.tahiti.channel.handlers.TrafficStatsStreamHandler;
import com.obdador.tahiti.channel.handlers.VpnHandler;
import com.obdador.tahiti.channel.handlers.VpnServerHandler;
import com.obdador.tahiti.channel.handlers.VpnStatusStreamHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * The Flutter screen. It puts one handler on each channel and acts on the key_extra_action that
 * CoreService sends: 1 asks for VPN consent, 2 marks the status stream connected.
 */
public class MainActivity extends FlutterActivity {
    // The channel names that the Dart side uses, one per handler (README lists them).
    public static final String CHANNEL_VPN = "tahiti/vpn";
    public static final String CHANNEL_VPN_SERVER = "tahiti/vpn_server";
    public static final String CHANNEL_INSTALLED_APPS = "tahiti/installed_apps";
    public static final String CHANNEL_PLATFORM_INFO = "tahiti/platform_info";
    public static final String CHANNEL_SHARED_PREFS = "tahiti/shared_prefs";
    public static final String CHANNEL_CRYPTO = "tahiti/crypto";
    public static final String CHANNEL_INTERSTITIAL_AD = "tahiti/interstitial_ad";
    public static final String EVENTS_CORE_SERVICE_STATE = "tahiti/core_service_state";
    public static final String EVENTS_TRAFFIC_STATS = "tahiti/traffic_stats";
    public static final String EVENTS_VPN_STATUS = "tahiti/vpn_status";
    /**
     * Collects all ten names, method channels and event channels alike, in declaration order.
     */
    public static final String[] CHANNELS = {CHANNEL_VPN, CHANNEL_VPN_SERVER, CHANNEL_INSTALLED_APPS,
            CHANNEL_PLATFORM_INFO, CHANNEL_SHARED_PREFS, CHANNEL_CRYPTO, CHANNEL_INTERSTITIAL_AD,
            EVENTS_CORE_SERVICE_STATE, EVENTS_TRAFFIC_STATS, EVENTS_VPN_STATUS};

    /**
     * Request code passed with the system VPN consent screen so its result can be told apart from
     * other activity results.
     */
    private static final int REQUEST_VPN_CONSENT = 1;
    /**
     * Set in configureFlutterEngine, which FlutterActivity runs during super.onCreate, so it is
     * ready before handleAction first reads it.
     */
    private VpnStatusStreamHandler vpnStatusStream;

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor();
        // Only this handler is kept in a field, since handleAction needs it later; the others are
        // created and not referenced again here.
        vpnStatusStream = new VpnStatusStreamHandler(messenger, EVENTS_VPN_STATUS, this);
        new VpnHandler(messenger, CHANNEL_VPN, this, vpnStatusStream);
        new VpnServerHandler(messenger, CHANNEL_VPN_SERVER, this);
        new InstalledAppsHandler(messenger, CHANNEL_INSTALLED_APPS, this);
        new PlatformInfoHandler(messenger, CHANNEL_PLATFORM_INFO, this);
        new SharedPrefsHandler(messenger, CHANNEL_SHARED_PREFS, this);
        new CryptoHandler(messenger, CHANNEL_CRYPTO, this);
        new InterstitialAdHandler(messenger, CHANNEL_INTERSTITIAL_AD, this);
        new CoreServiceStateStreamHandler(messenger, EVENTS_CORE_SERVICE_STATE, this);
        new TrafficStatsStreamHandler(messenger, EVENTS_TRAFFIC_STATS, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handles the action of the starting intent too, so a cold start with action 1 still asks
        // for consent.
        handleAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent rather than the launching
        // one.
        setIntent(intent);
        handleAction(intent);
    }

    private void handleAction(Intent intent) {
        // A missing extra reads as 0, which matches neither branch, so an ordinary launch does
        // nothing here.
        int action = intent.getIntExtra("key_extra_action", 0);
        if (action == 1) {
            // prepare returns null when this app already holds VPN consent, so the consent screen
            // is shown only when it is still needed.
            Intent consent = VpnService.prepare(this);
            if (consent != null) {
                startActivityForResult(consent, REQUEST_VPN_CONSENT);
            }
        } else if (action == 2) {
            // Action 2 needs no consent check; it only updates the status stream.
            vpnStatusStream.markConnected();
        }
    }
}
