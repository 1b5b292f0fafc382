/*
 * Carries the arguments of one EventReporter.report call to a background thread. There it passes
 * them unchanged and in the same order to submitAdEvent, which builds and caches the event.
 */
package app.statistic;

import android.content.Context;

final class AdEventTask implements Runnable {
    final Context context;
    final String optCode;
    final String objectId;
    final String relId;
    final String relType;
    final String relEntity;
    final String relLct;
    final String remark;

    /**
     * Any argument may be null; submitAdEvent replaces each null string with the empty string.
     */
    AdEventTask(Context context,
                String optCode, String objectId,
                String relId, String relType, String relEntity,
                String relLct, String remark) {
        this.context = context;
        this.optCode = optCode;
        this.objectId = objectId;
        this.relId = relId;
        this.relType = relType;
        this.relEntity = relEntity;
        this.relLct = relLct;
        this.remark = remark;
    }

    @Override
    public void run() {
        EventReporter.getInstance().submitAdEvent(context,
                optCode,
                objectId,
                relId,
                relType,
                relEntity,
                relLct,
                remark);
    }
}
