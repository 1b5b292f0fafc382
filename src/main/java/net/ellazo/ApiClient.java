/*
 * Sends statistics to the server. uploadStatistics posts a JSON array to /statistic, and post
 * builds the URL from DeviceInfo, encrypts the body's string form and calls BaseClient.request
 * with an empty header map. Replies come back through RequestCallback, then StringCallbackAdapter.
 */
package net.ellazo;

import android.text.TextUtils;

import lib.stats.net.client.BaseClient;

import java.util.HashMap;

import org.json.JSONArray;

public class ApiClient extends BaseClient {

    /**
     * 上传统计数据
     *
     * @param contents  内容
     */
    public static void uploadStatistics(JSONArray contents, BaseClient.Callback<ApiResponse> callback) {
        post("/statistic", contents, new StringCallbackAdapter(callback));
    }


    public static void post(String path, Object params, BaseClient.Callback<String> callback) {
        // An empty path drops the request without ever calling the callback.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        String url = DeviceInfo.getBaseUrl() + path;

        String rqbody = null;
        if (null != params) {
            try {
                rqbody = params.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A null params or a failing toString becomes an empty string, which is still encrypted
        // and sent.
        if (null == rqbody) {
            rqbody = "";
        }

        rqbody = DeviceInfo.encrypt(rqbody);

        request(url, rqbody, new HashMap<>(), new RequestCallback(rqbody, callback));
    }
}
