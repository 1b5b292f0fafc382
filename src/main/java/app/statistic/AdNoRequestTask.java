/*
 * Runs submitAdNoRequest on a background thread for uploadNoAdEventWithMessage, forwarding the
 * remark but an empty relId.
 */
package app.statistic;

import android.content.Context;

final class AdNoRequestTask implements Runnable {
    final Context context;
    final String optCode;
    final String relEntity;
    final String relLct;
    final String remark;

    AdNoRequestTask(Context context, String optCode, String relEntity, String relLct, String remark) {
        this.context = context;
        this.optCode = optCode;
        this.relEntity = relEntity;
        this.relLct = relLct;
        this.remark = remark;
    }

    @Override
    public void run() {
        // The empty relId ends up as rel_id "" in the event JSON.
        EventReporter.getInstance().submitAdNoRequest(context, optCode, relEntity, relLct, remark, "");
    }
}
