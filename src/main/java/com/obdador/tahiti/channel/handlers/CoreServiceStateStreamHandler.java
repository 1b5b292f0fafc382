/*
 * Streams core service state to Flutter: while a listener is attached, this handler observes the
 * state LiveData from CoreServiceStateHolder and forwards each value as a map. onListen stores the
 * sink before calling observeForever, because LiveData hands an existing value to a new observer
 * at once, and onChanged would otherwise find no sink and drop that value. onCancel and dispose
 * both remove the observer.
 */
package com.obdador.tahiti.channel.handlers;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.obdador.tahiti.channel.EventChannelHandler;
import com.obdador.tahiti.bean.CoreServiceState;
import com.obdador.tahiti.bridge.CoreServiceStateHolder;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

public class CoreServiceStateStreamHandler extends EventChannelHandler implements Observer<CoreServiceState> {
    public CoreServiceStateStreamHandler(@NonNull BinaryMessenger binaryMessenger, @NonNull String name, @NonNull Activity activity) {
        super(binaryMessenger, name, activity);
    }

    @Override
    public void onChanged(CoreServiceState serviceState) {
        EventChannel.EventSink eventSink = getEventSink();
        if (eventSink == null) return;
        // A fresh map with the keys state, error_code and progress is built for each update and
        // sent through the standard codec.
        Map<String, Object> map = new HashMap<>();
        map.put("state", serviceState.getState());
        map.put("error_code", serviceState.getErrorCode());
        map.put("progress", serviceState.getProgress());
        eventSink.success(map);
    }

    @Override
    protected void dispose() {
        CoreServiceStateHolder.getInstance(getApplication()).getStateLiveData().removeObserver(this);
        super.dispose();
    }

    @Override
    public void onCancel(Object arguments) {
        // The observer is removed before the sink is cleared, so no further updates arrive; a late
        // onChanged would still see null and return.
        CoreServiceStateHolder.getInstance(getApplication()).getStateLiveData().removeObserver(this);
        super.onCancel(arguments);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        super.onListen(arguments, events);
        CoreServiceStateHolder.getInstance(getApplication()).getStateLiveData().observeForever(this);
    }
}
