/*
 * Holds postUserStatistic's flag until the queued task runs, so the prefs reads, event building
 * and database write in recordUserOpen happen away from the caller.
 */
package app.statistic;

import android.content.Context;

/**
 * Runs recordUserOpen on a TaskExecutor thread.
 */
final class UserStatisticTask implements Runnable {
    final Context context;
    final boolean userOpen;

    UserStatisticTask(Context context, boolean userOpen) {
        this.context = context;
        this.userOpen = userOpen;
    }

    @Override
    public void run() {
        EventReporter.getInstance().recordUserOpen(context, userOpen);
    }
}
