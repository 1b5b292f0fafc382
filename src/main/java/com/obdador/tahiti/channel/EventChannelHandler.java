/*
 * Base for Flutter event streams. The constructor keeps the activity and its application,
 * registers an EventLifecycleCallbacks built around this handler, and installs this object as the
 * stream handler of a new EventChannel under the given name. onListen stores the sink and onCancel
 * clears it, so subclasses read getEventSink() and must treat null as no listener. dispose() does
 * nothing here and is for subclasses to override.
 */
package com.obdador.tahiti.channel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

public abstract class EventChannelHandler implements EventChannel.StreamHandler {
    private Application application;
    /**
     * Null until onListen and again after onCancel; subclasses drop updates while it is null.
     */
    private EventChannel.EventSink eventSink;
    private Activity activity;

    public EventChannelHandler(@NonNull BinaryMessenger binaryMessenger, @NonNull String name, @NonNull Activity activity) {
        application = activity.getApplication();
        this.activity = activity;
        application.registerActivityLifecycleCallbacks(new EventLifecycleCallbacks(this));
        new EventChannel(binaryMessenger, name).setStreamHandler(this);
    }

    @NonNull
    protected Application getApplication() {
        return application;
    }

    @Nullable
    protected EventChannel.EventSink getEventSink() {
        return eventSink;
    }

    @NonNull
    protected Activity getActivity() {
        return activity;
    }

    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        eventSink = events;
    }

    protected void dispose() {}
}
