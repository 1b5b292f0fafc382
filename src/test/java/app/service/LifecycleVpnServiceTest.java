/*
 * Takes LifecycleVpnService through create, a bind with the VPN service action and destroy,
 * checking the lifecycle state after each step. The main looper is idled after every step so that
 * work posted there runs before the state is read.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleVpnServiceTest {

    @Test
    public void lifecycleFollowsTheServiceAndSystemBindGetsVpnBinder() {
        ServiceController<LifecycleVpnService> controller = Robolectric.buildService(LifecycleVpnService.class);
        LifecycleVpnService service = controller.create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Lifecycle.State.CREATED, service.getLifecycle().getCurrentState());

        // VpnService.SERVICE_INTERFACE is the action the system binds with, and the returned
        // binder must not be null.
        assertNotNull(service.onBind(new Intent(VpnService.SERVICE_INTERFACE)));
        shadowOf(Looper.getMainLooper()).idle();
        // The bind moves the lifecycle from CREATED to STARTED.
        assertEquals(Lifecycle.State.STARTED, service.getLifecycle().getCurrentState());

        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying the service ends the lifecycle in DESTROYED.
        assertEquals(Lifecycle.State.DESTROYED, service.getLifecycle().getCurrentState());
    }
}
