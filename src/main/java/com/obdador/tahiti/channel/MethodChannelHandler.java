/*
 * Base for Flutter method channels. The constructor keeps the activity and its application,
 * registers a MethodLifecycleCallbacks wrapping this handler on the application, and sets this
 * object as the call handler of a new MethodChannel under the given name. Subclasses supply
 * onMethodCall, and dispose() is empty here so that a handler holding a listener can override it.
 */
package com.obdador.tahiti.channel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public abstract class MethodChannelHandler implements MethodChannel.MethodCallHandler {
    private Application application;
    private Activity activity;

    public MethodChannelHandler(@NonNull BinaryMessenger binaryMessenger, @NonNull String name, @NonNull Activity activity) {
        application = activity.getApplication();
        this.activity = activity;
        application.registerActivityLifecycleCallbacks(new MethodLifecycleCallbacks(this));
        new MethodChannel(binaryMessenger, name).setMethodCallHandler(this);
    }

    @NonNull
    protected Application getApplication() {
        return application;
    }

    @NonNull
    public Activity getActivity() {
        return activity;
    }

    public void dispose() {
    }
}
