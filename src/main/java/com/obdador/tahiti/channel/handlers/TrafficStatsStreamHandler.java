/*
 * Streams traffic figures to Flutter: between onListen and onCancel it observes the traffic
 * LiveData from TrafficStatsHolder and sends each ConnectionInfo as a map of tx, rx, txTotal and
 * rxTotal. The sink is stored before observeForever because LiveData hands an existing value to a
 * new observer straight away, and that first onChanged needs the sink. onCancel and dispose remove
 * the observer.
 */
package com.obdador.tahiti.channel.handlers;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.obdador.tahiti.channel.EventChannelHandler;
import com.obdador.tahiti.bean.ConnectionInfo;
import com.obdador.tahiti.bridge.TrafficStatsHolder;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

public class TrafficStatsStreamHandler extends EventChannelHandler implements Observer<ConnectionInfo> {

    public TrafficStatsStreamHandler(@NonNull BinaryMessenger binaryMessenger, @NonNull String name, @NonNull Activity activity) {
        super(binaryMessenger, name, activity);
    }

    @Override
    public void onChanged(ConnectionInfo connectionInfo) {
        EventChannel.EventSink eventSink = getEventSink();
        if (eventSink == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("tx", connectionInfo.getTx());
        map.put("rx", connectionInfo.getRx());
        map.put("txTotal", connectionInfo.getTxTotal());
        map.put("rxTotal", connectionInfo.getRxTotal());
        eventSink.success(map);
    }

    @Override
    protected void dispose() {
        TrafficStatsHolder.getInstance(getApplication()).getTrafficLiveData().removeObserver(this);
        super.dispose();
    }

    @Override
    public void onCancel(Object arguments) {
        // The observer is removed before the sink is cleared, so the holder stops calling back
        // once Flutter stops listening.
        TrafficStatsHolder.getInstance(getApplication()).getTrafficLiveData().removeObserver(this);
        super.onCancel(arguments);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        super.onListen(arguments, events);
        TrafficStatsHolder.getInstance(getApplication()).getTrafficLiveData().observeForever(this);
    }
}
