/*
 * Checks that the two app-side holders, once bound to a running service, mirror its state and its
 * traffic through LiveData. The test routes the holders' bind intent to the real service binder
 * and lets the main looper run the bind. It then pushes a progress report and a traffic sample
 * from the service side. Running the looper again lets the posted LiveData values land before the
 * assertions read them.
 */
package com.obdador.tahiti.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.obdador.tahiti.bean.ConnectionInfo;
import com.obdador.tahiti.bean.CoreServiceState;
import com.obdador.tahiti.common.AppSettings;
import com.obdador.tahiti.constants.ServiceActions;
import com.obdador.tahiti.constants.StatusCodes;
import com.obdador.tahiti.coreservice.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StateHoldersTest {

    @Test
    public void holdersFollowTheServiceThroughTheBinding() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.init(app);
        CoreService service = Robolectric.buildService(CoreService.class).create().startCommand(0, 1).get();
        // the system's answer to the app's bind: the service's binder for the core-service action
        Intent bind = new Intent(ServiceActions.BIND_CORE_SERVICE).setPackage(app.getPackageName());
        // Robolectric binds to nothing on its own, so this mapping gives any bindService with the
        // same action and package the service's own binder, in-process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, CoreService.class), service.onBind(bind));

        LiveData<CoreServiceState> state = CoreServiceStateHolder.getInstance(app).getStateLiveData();
        LiveData<ConnectionInfo> traffic = TrafficStatsHolder.getInstance(app).getTrafficLiveData();
        // Runs the queued bind connection, so the holders are attached before the service reports
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
        service.reportProgress(2, StatusCodes.NONE, 50);
        // The second, third and fourth arguments come back as rx total, tx and rx, as the
        // assertions below read them.
        service.getViewModel().setTrafficStats(new ConnectionInfo(1000, 2000, 30, 40));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, state.getValue().getState());
        assertEquals(50, state.getValue().getProgress());
        assertEquals(2000, traffic.getValue().getRxTotal());
        assertEquals(30, traffic.getValue().getTx());
        assertEquals(40, traffic.getValue().getRx());
    }
}
