/*
 * Starts or stops CoreService by sending it an Intent whose method extra picks the action; a start
 * also carries the server list as a parcelable array extra. Both go through the application
 * context, so any Context may be passed in.
 */
package com.obdador.tahiti.coreservice.helper;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.obdador.tahiti.bean.VPNServer;
import com.obdador.tahiti.coreservice.CoreService;

import java.util.ArrayList;

public class CoreServiceLauncher {

    public static void startCoreService(@NonNull Context context, ArrayList<VPNServer> servers) {
        Context appCtx = context.getApplicationContext();
        Intent intent = new Intent(appCtx, CoreService.class);
        intent.putExtra("extra_key_method", "extra_value_method_start");
        // The list must hold Parcelable VPNServer items to travel in the Intent.
        intent.putParcelableArrayListExtra("extra_key_vpn_server_list", servers);
        appCtx.startService(intent);
    }

    public static void stopCoreService(@NonNull Context context) {
        Context appCtx = context.getApplicationContext();
        Intent intent = new Intent(appCtx, CoreService.class);
        intent.putExtra("extra_key_method", "extra_value_method_stop");
        // Stopping is also sent with startService; only the method extra tells it apart from a
        // start.
        appCtx.startService(intent);
    }
}
