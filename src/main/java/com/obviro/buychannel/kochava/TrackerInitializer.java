/*
 * Configures the tracker SDK with the given app GUID and registers an AttributionListener, so
 * later attribution updates flow into channel classification.
 */
package com.obviro.buychannel.kochava;

import android.content.Context;

import com.kochava.base.Tracker;

public class TrackerInitializer {


    public static void initTracker(Context context, String key) {
        Tracker.configure(new Tracker.Configuration(context)

                .setAppGuid(key)

                .setAttributionUpdateListener(new AttributionListener(context))

        );
    }
}
