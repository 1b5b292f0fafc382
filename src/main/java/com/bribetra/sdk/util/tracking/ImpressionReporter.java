/*
 * Fires impression URLs. A lazily created singleton starts one background thread per report, which
 * opens the URL and reads the response code. Failures are logged through ErrorReporter and never
 * reach the caller.
 */
package com.bribetra.sdk.util.tracking;

import com.bribetra.sdk.model.mediation.AdType;
import com.bribetra.sdk.util.ErrorReporter;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends an ad's impression: its impression URL, when it has one, is called once in the background.
 */
public final class ImpressionReporter {

    private static ImpressionReporter instance;

    private ImpressionReporter() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ImpressionReporter getInstance() {
        if (ImpressionReporter.instance == null) {
            ImpressionReporter.instance = new ImpressionReporter();
        }
        return ImpressionReporter.instance;
    }

    public void report(final String impressionUrl, final AdType adType, final String networkName) {
        if (impressionUrl == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(impressionUrl).openConnection();
                    // Reading the response code makes the request actually go out; the body is
                    // never read.
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Throwable t) {
                    // Catches everything, including a malformed URL, so the thread ends quietly
                    // after logging.
                    ErrorReporter.report("ImpressionReporter.report", networkName, adType, t);
                }
            }
        }, "BribeTra-impression").start();
    }
}
