package com.obdador.tahiti;

import io.flutter.embedding.android.FlutterActivity;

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
    public static final String[] CHANNELS = {CHANNEL_VPN, CHANNEL_VPN_SERVER, CHANNEL_INSTALLED_APPS,
            CHANNEL_PLATFORM_INFO, CHANNEL_SHARED_PREFS, CHANNEL_CRYPTO, CHANNEL_INTERSTITIAL_AD,
            EVENTS_CORE_SERVICE_STATE, EVENTS_TRAFFIC_STATS, EVENTS_VPN_STATUS};
}
