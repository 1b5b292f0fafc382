/*
 * Registers a repeating AlarmManager alarm that broadcasts an action string, with the first
 * broadcast either now or one interval later.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 定时器调度器，按固定间隔重复发送广播
 */
public class AlarmScheduler {

    /**
     * Delegates with enableNow false, so the first broadcast comes one interval after this call.
     */
    public static void schedule(Context context, int alarmID, long intervalMillis, String alarmReceiverAction) {
        schedule(context, alarmID, intervalMillis, alarmReceiverAction, false);
    }

    public static void schedule(Context context, int alarmID, long intervalMillis, String alarmReceiverAction, boolean enableNow) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(alarmReceiverAction);
        // The same alarmID and action give an equal PendingIntent, so calling again replaces the
        // earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Example: with intervalMillis 60000 and enableNow false, the first broadcast is due one
        // minute from now and repeats every minute, waking the device.
        long triggerAtTime = System.currentTimeMillis();
        if (!enableNow) {
            triggerAtTime += intervalMillis;
        }

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, intervalMillis, pendingIntent);
    }
}
