/*
 * Watches every activity of the application but acts on only one: when the activity a channel
 * handler was created for is destroyed, it runs the handler's dispose action and removes itself,
 * so the callback does not outlive its handler.
 */
package com.obdador.tahiti.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Disposes a channel handler when the handler's activity is destroyed, then unregisters itself.
 */
class ChannelLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Activity handlerActivity;
    private final Application application;
    private final Runnable dispose;

    ChannelLifecycleCallbacks(Activity handlerActivity, Application application, Runnable dispose) {
        this.handlerActivity = handlerActivity;
        this.application = application;
        this.dispose = dispose;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Compared by identity, so only that exact activity instance counts; a new instance of the
        // same class does not trigger this handler's disposal.
        if (activity == handlerActivity) {
            dispose.run();
            application.unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
