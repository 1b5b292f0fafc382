/*
 * Keeps one ongoing notification for the core service in step with the connection state that the
 * service's view model publishes. The constructor builds a single shared
 * NotificationCompat.Builder and then registers a state observer. On each state change the
 * observer detaches the traffic observer, then does one of three things: cancels the notification,
 * starts listening for traffic rates, or writes a state text. updateState and updateTraffic change
 * the builder in place and rebuild it for every post, always under the id that createNotification
 * passes to startForeground, so each update replaces the foreground notification instead of adding
 * another.
 */
package com.obdador.tahiti.coreservice.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;

import app.util.Logger;

import com.ironmeta.security.turbo.proxy.vpntomato.R;
import com.obdador.tahiti.constants.ConnectionStates;
import com.obdador.tahiti.bean.ConnectionInfo;
import com.obdador.tahiti.common.AppSettings;
import com.obdador.tahiti.coreservice.CoreService;
import com.obdador.tahiti.bridge.viewmodel.CoreServiceViewModel;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NotificationController {
    private static final String TAG = "c";
    private CoreService service;
    private CoreServiceViewModel viewModel;
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;

    public NotificationController(CoreService service) {
        this.service = service;
        this.viewModel = service.getViewModel();
        this.notificationManager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The ongoing, non-auto-cancel setup keeps the notification in place when it is tapped.
        // Later updates only change the time, the large icon and the content text.
        this.builder = new NotificationCompat.Builder(this.service, "channel_info")
                .setSmallIcon(R.mipmap.ic_rocket)
                .setColor(Color.parseColor("#333333"))
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentTitle(service.getResources().getString(R.string.common_app_name));

        Intent intent = this.service.getPackageManager().getLaunchIntentForPackage(AppSettings.getInstance().getPackageName());
        // getLaunchIntentForPackage can return null, in which case no content intent is set and
        // tapping the notification opens nothing.
        if(intent != null){
            intent.putExtra("key_extra_action", 4);
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 2, so the new
            // one carries the current extras.
            PendingIntent contentIntent = PendingIntent.getActivity(this.service, 2, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(contentIntent);
        }
        // Registered last, because the first LiveData callback uses builder and
        // notificationManager, which must already be set.
        observeState();
    }

    /**
     * Field initializers run before the constructor body, so this observer already exists when
     * observeState registers it. Keeping it as one instance lets removeObserver find it again.
     */
    private Observer<ConnectionInfo> trafficObserver = info -> updateTraffic(info.getTxRate(), info.getRxRate());

    private void observeState() {
        viewModel.getStateLiveData().observe(service, serviceState -> {
            // Detaching on every state change means traffic text only overwrites the notification
            // while connected. Reaching the connected state again re-adds the same instance.
            viewModel.getTrafficLiveData().removeObserver(trafficObserver);
            if (ConnectionStates.isDisconnected(serviceState.getState())) {
                cancelNotification();
            } else if (ConnectionStates.isConnected(serviceState.getState())) {
                viewModel.getTrafficLiveData().observe(service, trafficObserver);
            } else {
                // Any state that is neither disconnected nor connected, such as testing or
                // connecting, shows a state text instead of traffic.
                updateState(serviceState.getState(), serviceState.getProgress());
            }
        });
    }

    @Nullable
    private Bitmap createLargeIcon() {
        // The launcher bitmap is decoded again on every update and scaled to 128 by 128 pixels
        // with filtering.
        Bitmap bitmap = BitmapFactory.decodeResource(service.getResources(), R.mipmap.ic_launcher);
        return Bitmap.createScaledBitmap(bitmap, 128, 128, true);
    }

    public void cancelNotification() {
        // stopForeground(true) also removes the foreground notification. The cancel then clears a
        // notification of the same id posted through notify.
        stopForeground();
        notificationManager.cancel(1001);
    }

    public void stopForeground() {
        service.stopForeground(true);
    }

    public void createNotification() {
        try {
            // A failure here is logged and not rethrown, so the caller is not told that the
            // service did not enter the foreground.
            service.startForeground(1001, builder.build());
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, "", e);
        }
    }

    /******************************* private methods *******************************/
    private void updateState(int state, int progress) {
        // Stamping the current time makes the notification show when it last changed.
        this.builder.setWhen(System.currentTimeMillis());
        this.builder.setLargeIcon(createLargeIcon());
        if (ConnectionStates.isDisconnected(state)) {
            this.builder.setContentText(service.getString(R.string.core_service_state_disconnected));
        } else {
            if (ConnectionStates.isTesting(state)) {
                // The progress value is appended as a percentage, so progress 40 gives the testing
                // text followed by " 40%".
                this.builder.setContentText(service.getString(R.string.core_service_state_testing) + " " + progress + "%");
            } else {
                if (ConnectionStates.isConnecting(state)) {
                    this.builder.setContentText(service.getString(R.string.core_service_state_connecting));
                } else {
                    if (ConnectionStates.isConnected(state)) {
                        this.builder.setContentText(service.getString(R.string.core_service_state_connected));
                    } else {
                        // A state that matches none of these checks leaves the previous content
                        // text in place, though the time and icon still change.
                        if (ConnectionStates.isDisconnecting(state)) {
                            this.builder.setContentText(service.getString(R.string.core_service_state_disconnecting));
                        }
                    }
                }
            }
        }
        try {
            notificationManager.notify(1001, builder.build());
        } catch (Exception e) {
            Logger.logErrorWithThrowable("error", "", e);
        }
    }

    private void updateTraffic(long uploadSpeed, long downloadSpeed) {
        // Negative rates, which TrafficThread produces when a counter goes down, are skipped and
        // the old text stays.
        if (uploadSpeed < 0 || downloadSpeed < 0) {
            return;
        }
        builder.setWhen(System.currentTimeMillis());
        builder.setLargeIcon(createLargeIcon());
        // The per-second value is divided by 1024 and rounded half-up to two places. For example,
        // 1000 gives 0.98, and 1536 gives 1.50, which doubleValue prints as "1.5".
        String up = String.valueOf(new BigDecimal(uploadSpeed).divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP).doubleValue());
        String down = String.valueOf(new BigDecimal(downloadSpeed).divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP).doubleValue());
        // The resource string is formatted with the upload value first and the download value
        // second.
        builder.setContentText(service.getResources().getString(R.string.core_service_connection_info_notification_content, up, down));
        try {
            notificationManager.notify(1001, builder.build());
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, "", e);
        }
    }
}
