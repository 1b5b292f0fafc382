package com.obdador.tahiti.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Disposes its handler when the handler's activity is destroyed, then unregisters itself.
 */
class EventLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final EventChannelHandler handler;

    EventLifecycleCallbacks(EventChannelHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity == handler.getActivity()) {
            handler.dispose();
            handler.getApplication().unregisterActivityLifecycleCallbacks(this);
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
