/*
 * Runs submitAdNoRequest on a background thread for uploadNoAdEvent, passing empty strings for
 * remark and relId because that entry point takes neither.
 */
package app.statistic;

import android.content.Context;

final class AdNoRequestBasicTask implements Runnable {
    final Context context;
    final String optCode;
    final String relEntity;
    final String relLct;

    AdNoRequestBasicTask(Context context, String optCode, String relEntity, String relLct) {
        this.context = context;
        this.optCode = optCode;
        this.relEntity = relEntity;
        this.relLct = relLct;
    }

    @Override
    public void run() {
        EventReporter.getInstance().submitAdNoRequest(context, optCode, relEntity, relLct, "", "");
    }
}
