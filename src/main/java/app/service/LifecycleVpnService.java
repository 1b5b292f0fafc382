package app.service;

import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ServiceLifecycleDispatcher;

/**
 * A base {@link VpnService} that implements {@link LifecycleOwner}.
 */
public class LifecycleVpnService extends VpnService implements LifecycleOwner {

    private final ServiceLifecycleDispatcher lifecycleDispatcher = new ServiceLifecycleDispatcher(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleDispatcher.getLifecycle();
    }

    @Nullable
    @CallSuper
    @Override
    public IBinder onBind(Intent intent) {
        // The dispatcher records the bind, then VpnService answers the system's bind.
        lifecycleDispatcher.onServicePreSuperOnBind();
        return super.onBind(intent);
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Each dispatcher call comes before super, as ServiceLifecycleDispatcher expects.
        lifecycleDispatcher.onServicePreSuperOnCreate();
        super.onCreate();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        lifecycleDispatcher.onServicePreSuperOnDestroy();
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onStart(Intent intent, int startId) {
        // The START event is dispatched here. The default onStartCommand calls onStart, so it
        // fires on every start command.
        lifecycleDispatcher.onServicePreSuperOnStart();
        super.onStart(intent, startId);
    }

    @CallSuper
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}
