/*
 * Registers a NetworkChangeReceiver for connectivity changes and one custom action, and stores it
 * on the EventReporter that was passed in. scheduleReceiver queues this task when init runs.
 */
package app.statistic;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.core.statistic.receiver.NetworkChangeReceiver;

/**
 * Receiver 注册任务，延迟 30 秒后执行
 */
class ReceiverRegistrationTask implements Runnable {
    final EventReporter reporter;
    final Context context;

    ReceiverRegistrationTask(EventReporter reporter, Context context) {
        this.reporter = reporter;
        this.context = context;
    }

    @Override
    public void run() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("alarm_task_submit_common_statistics");
        reporter.connectivityReceiver = new NetworkChangeReceiver();
        // The Context is the Application given to init, so the receiver is tied to the application
        // rather than to a screen.
        context.registerReceiver(reporter.connectivityReceiver, filter);
    }
}
