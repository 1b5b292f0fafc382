/*
 * Turns each broadcast it gets into one user-statistic post, not counted as an open.
 */
package app.core.statistic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.statistic.EventReporter;

/**
 * Registered by EventReporter for the connectivity change and the 4 h statistics alarm: each one
 * submits the user statistic (not counted as an open), which also uploads the cached events.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context is passed on because the receiver's own context is only meant to
        // live for this onReceive call.
        EventReporter.postUserStatistic(context.getApplicationContext(), false);
    }
}
