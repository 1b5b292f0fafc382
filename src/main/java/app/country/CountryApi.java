/*
 * Asks the server for the device's country. requestCountry allows at most one call per 60 000 ms
 * and stops for good once the cache marks a finished request; otherwise it builds a JSON object
 * from the package name, version code and device id. post then prefixes the base URL, encrypts the
 * JSON text and hands it to BaseClient.request. The reply travels through a
 * CountryRequestCallback, which decrypts it, and then to a CountryResponseHandler, which stores
 * the country.
 */
package app.country;

import android.content.Context;
import android.text.TextUtils;

import common.util.log.AdLog;
import app.base.util.PackageUtils;
import app.util.DeviceInfo;
import lib.stats.net.client.BaseClient;
import lib.stats.net.util.CryptoUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class CountryApi {
    /**
     * Starts as false, so getBaseUrl returns the production host unless this flag is set to true.
     */
    private static boolean useTestServer = false;

    public static String getBaseUrl() {
        return useTestServer
                ? "https://test.server.example/outer-ad-control"
                : "https://ads.server.example";
    }

    /**
     * Null is replaced by the empty string before encryption, so CryptoUtil.encrypt is never given
     * null from here.
     */
    public static String encryptParams(String params) {
        if (params == null) {
            params = "";
        }
        return CryptoUtil.encrypt(params, "YOUR_CRYPT_KEY");
    }

    /**
     * Stays 0 until the first request, so the first call always passes the 60 000 ms check because
     * the difference from 0 is huge.
     */
    private static long lastRequestTime;

    public static void requestCountry(Context context) {
        // 60 秒内不重复请求
        if (System.currentTimeMillis() - lastRequestTime < 60 * 1000) {
            AdLog.info("requestCn too fequence");
            return;
        }

        // Checked after the time window, so a stored server answer stops every later request,
        // however much time has passed.
        if (CountryCache.getInstance(context).hasRequested()) {
            return;
        }

        JSONObject root = new JSONObject();
        try {
            String userId = DeviceInfo.getDeviceId(context);
            root.put("packageName", context.getPackageName());
            root.put("versionCode", PackageUtils.getVersionCode(context, context.getPackageName()));
            root.put("userId", userId);
            post("/common/getCountry", root, new CountryResponseHandler(context));
            // Set only when building the JSON and calling post did not throw, so a failure before
            // this leaves the next call free to retry at once.
            lastRequestTime = System.currentTimeMillis();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void post(String url, Object params, BaseClient.Callback<String> callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The path given by the caller is appended to the host, for example the base URL plus
        // "/common/getCountry".
        url = CountryApi.getBaseUrl() + url;
        AdLog.debug("CountryNet request url:" + url);

        String requestBody = null;
        if (params != null) {
            try {
                requestBody = params.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestBody == null) {
            requestBody = "";
        }
        AdLog.debug("CountryNet request body:" + requestBody);

        // encryption
        requestBody = encryptParams(requestBody);

        // The callback keeps the encrypted body only for error logging and forwards the decrypted
        // reply to the given callback.
        BaseClient.RawCallback listener = new CountryRequestCallback(requestBody, callback);

        BaseClient.request(url, requestBody, new HashMap<>(), listener);
    }
}
