// Stand-in for the Flurry SDK (com.flurry.android.FlurryAgent): starting the agent records its settings and
// api key; nothing is sent anywhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

    private static String apiKey;

    public static class Builder {
        private boolean logEnabled;
        private boolean captureUncaughtExceptions;
        private long continueSessionMillis;
        private int logLevel = Log.WARN;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            this.captureUncaughtExceptions = capture;
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            this.continueSessionMillis = millis;
            return this;
        }

        public Builder withLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public void build(Context context, String apiKey) {
            if (apiKey == null || apiKey.trim().isEmpty()) {
                throw new IllegalArgumentException("API key not specified");
            }
            FlurryAgent.apiKey = apiKey;
            if (logEnabled) {
                Log.println(logLevel, "FlurryAgent", "started with " + apiKey + ", session continues "
                        + continueSessionMillis + " ms, crash capture " + captureUncaughtExceptions);
            }
        }
    }
}
