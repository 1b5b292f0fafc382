/*
 * Runs submitAdNoRequest on a background thread for uploadNoAdEventWithType. It is the only
 * no-request variant that forwards both remark and relId.
 */
package app.statistic;

import android.content.Context;

final class AdNoRequestFullTask implements Runnable {
    final Context context;
    final String optCode;
    final String relEntity;
    final String relLct;
    final String remark;
    final String relId;

    /**
     * remark comes before relId here, matching the parameter order of submitAdNoRequest.
     */
    AdNoRequestFullTask(Context context, String optCode, String relEntity, String relLct, String remark, String relId) {
        this.context = context;
        this.optCode = optCode;
        this.relEntity = relEntity;
        this.relLct = relLct;
        this.remark = remark;
        this.relId = relId;
    }

    @Override
    public void run() {
        EventReporter.getInstance().submitAdNoRequest(context, optCode, relEntity, relLct, remark, relId);
    }
}
