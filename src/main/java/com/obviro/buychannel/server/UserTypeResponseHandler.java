package com.obviro.buychannel.server;

import app.util.Logger;
import lib.stats.net.client.BaseClient;

import com.obviro.buychannel.BuyChannelSettingsFactory;
import com.obviro.buychannel.bean.BuyChannelSettings;

import okhttp3.Response;

import org.json.JSONObject;

class UserTypeResponseHandler implements BaseClient.Callback {

    final ServerUserTypeChecker checker;

    UserTypeResponseHandler(ServerUserTypeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onResponse(Response response, Object body, Exception e) {
        handleResponse(response, (String) body, e);
    }

    public void handleResponse(Response response, String body, Exception e) {
        Logger.logVerbose("buychannel", "response body:" + body);
        Logger.logVerbose("buychannel", "exception:" + e);
        try {
            JSONObject resp = new JSONObject(body);
            int userType = resp.getInt("user_type");
            Logger.logVerbose("buychannel", "服务器返回userType:" + userType);
            // A user_type of 800 leaves the stored settings untouched. Any other value overwrites
            // the local user type and is written to disk at once with commit().
            if (userType != 800) {
                BuyChannelSettings settings = BuyChannelSettingsFactory.getSettings(checker.context);
                settings.setUserType(userType + "");
                //write to the disk storage
                checker.prefs.edit().putString("buychannel_set", settings.toJson()).commit();
                Logger.logVerbose("buychannel", "服务器覆盖后新的userType:" + BuyChannelSettingsFactory.getSettings(checker.context).getUserType());
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        // This is set even when the body cannot be parsed, so fixUserType will not ask the server
        // again after any response. A request that got no body (a network error) is asked again.
        if (body != null) {
            checker.prefs.edit().putBoolean("check_server_buy", true).commit();
        }
    }
}
