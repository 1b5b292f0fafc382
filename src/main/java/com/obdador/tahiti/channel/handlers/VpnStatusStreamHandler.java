/*
 * Streams a connected flag to Flutter from a LiveData this handler owns. markConnected and
 * markDisconnected set the flag and must run on the main thread, since setValue requires that. The
 * observer is attached on listen and removed on cancel or dispose, and a value is sent only while
 * a sink is stored.
 */
package com.obdador.tahiti.channel.handlers;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.obdador.tahiti.channel.EventChannelHandler;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

public class VpnStatusStreamHandler extends EventChannelHandler implements Observer<Boolean> {
    private MutableLiveData<Boolean> liveData = new MutableLiveData<>();

    public VpnStatusStreamHandler(@NonNull BinaryMessenger binaryMessenger, @NonNull String name, @NonNull Activity activity) {
        super(binaryMessenger, name, activity);
    }

    @Override
    public void onChanged(Boolean isConnected) {
        EventChannel.EventSink eventSink = getEventSink();
        if (eventSink == null) return;
        eventSink.success(isConnected);
    }

    @Override
    protected void dispose() {
        liveData.removeObserver(this);
        super.dispose();
    }

    public void markConnected() {
        liveData.setValue(true);
    }

    public void markDisconnected() {
        liveData.setValue(false);
    }

    @Override
    public void onCancel(Object arguments) {
        liveData.removeObserver(this);
        super.onCancel(arguments);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        super.onListen(arguments, events);
        // Attached after the sink is stored, so the last value set before listening reaches
        // Flutter at once.
        liveData.observeForever(this);
    }
}
