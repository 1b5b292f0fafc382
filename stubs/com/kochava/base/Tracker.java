package com.kochava.base;

import android.content.Context;

/**
 * Stand-in for the Kochava tracker SDK (attribution service, not served here). No network:
 * {@link #configure} keeps the configuration, and the attribution JSON that a caller or test hands
 * to {@link #deliverAttribution} goes to the configured listener.
 */
public class Tracker {
    private static Configuration configuration;

    public static void configure(Configuration config) {
        configuration = config;
    }

    /** Hands the attribution result to the configured listener; without one it is dropped. */
    public static void deliverAttribution(String attributionJson) {
        Configuration config = configuration;
        if (config != null && config.listener != null) {
            config.listener.onAttributionUpdated(attributionJson);
        }
    }

    public static class Configuration {
        final Context context;
        String appGuid;
        AttributionUpdateListener listener;

        public Configuration(Context context) {
            this.context = context;
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setAttributionUpdateListener(AttributionUpdateListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
