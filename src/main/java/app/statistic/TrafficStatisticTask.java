/*
 * Carries the referrer and af values from the three-argument EventReporter.report to a background
 * thread and passes them to submitTrafficStatistic, which turns nulls into empty strings.
 */
package app.statistic;

import android.content.Context;

final class TrafficStatisticTask implements Runnable {
    final Context context;
    final String referrer;
    final String af;

    TrafficStatisticTask(Context context, String referrer, String af) {
        this.context = context;
        this.referrer = referrer;
        this.af = af;
    }

    @Override
    public void run() {
        EventReporter.getInstance().submitTrafficStatistic(context, referrer, af);
    }
}
