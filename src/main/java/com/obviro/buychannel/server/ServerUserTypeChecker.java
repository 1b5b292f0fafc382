/*
 * Asks the server once for a corrected user type. fixUserType skips the request when the
 * "check_server_buy" flag is set and otherwise posts the device id to "/fixUserType".
 * UserTypeResponseHandler holds this checker so it can reach its context and prefs. It overwrites
 * the stored user type unless the server returns 800, and sets the flag once a body arrives.
 */
package com.obviro.buychannel.server;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.Logger;
import app.util.DeviceInfo;
import net.ellazo.ApiClient;

import com.obviro.buychannel.BuyChannelPrefs;

import org.json.JSONObject;

public class ServerUserTypeChecker {
    final Context context;
    SharedPreferences prefs;

    private ServerUserTypeChecker(Context context) {
        this.context = context;
        prefs = BuyChannelPrefs.getInstance(this.context).getPreferences(this.context);
    }

    private static ServerUserTypeChecker instance;

    public static ServerUserTypeChecker getInstance(Context context) {
        if (null == instance) {
            synchronized (ServerUserTypeChecker.class) {
                if (null == instance) {
                    // The application context is stored so the process-wide instance does not hold
                    // on to the caller's context, such as an activity.
                    instance = new ServerUserTypeChecker(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void fixUserType() {
        if (prefs.getBoolean("check_server_buy", false)) {
            return;
        }

        JSONObject request = new JSONObject();
        // If reading the device id fails, the request is still posted, without user_id.
        try {
            String uid = DeviceInfo.getDeviceId(context);
            request.put("user_id", uid);
            Logger.logVerbose("buychannel", "用户的user_id:" + uid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The flag is written only when a response arrives, so each call made while a request is
        // pending posts again.
        ApiClient.post("/fixUserType", request, new UserTypeResponseHandler(this));
    }
}
