/*
 * Turns BaseClient's raw response into the string callback that CountryApi supplies. On a
 * transport exception it logs the error with the request body and passes the exception on with a
 * null result. Otherwise it reads and decrypts the body and checks whether the JSON has a result
 * field equal to 0. That check only decides whether an error is logged; the decrypted text is
 * handed on either way.
 */
package app.country;

import android.text.TextUtils;

import common.util.log.AdLog;
import lib.stats.net.client.BaseClient;
import lib.stats.net.util.CryptoUtil;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

final class CountryRequestCallback implements BaseClient.RawCallback {
    /**
     * This is the already encrypted text, kept only so it can be written to the error log.
     */
    final String requestBody;
    final BaseClient.Callback callback;

    CountryRequestCallback(String requestBody, BaseClient.Callback callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public void onRequestFinish(Response response, Exception exception) {
        if (exception != null) {
            try {
                AdLog.error("CountryNet onRequestFinish: " + exception.toString());
                AdLog.error("CountryNet request body: " + requestBody);
            } catch (Exception ignored) {
            }
            if (callback != null) {
                callback.onResponse(response, null, exception);
            }
        } else {
            String responseBody = null;
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    responseBody = body.string();
                    // An empty body is passed on as it is, without decryption.
                    if (!TextUtils.isEmpty(responseBody)) {
                        responseBody = CryptoUtil.decrypt(responseBody, "YOUR_CRYPT_KEY");
                    }
                } catch (IOException e) {
                    // If reading fails, responseBody stays null and the callback receives null.
                    e.printStackTrace();
                }
            }

            boolean success = false;
            if (body != null) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // A missing field, a null field or any value other than 0 leaves success
                    // false. Null or unparsable text throws and ends in the catch with the same
                    // result.
                    if (!jsonObject.isNull("result") && jsonObject.optInt("result") == 0) {
                        success = true;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            if (!success) {
                AdLog.error("CountryNet onRequestFinish: " + responseBody);
            }

            if (callback != null) {
                callback.onResponse(response, responseBody, null);
            } else {
                AdLog.debug("onRequestFinish: " + responseBody);
            }
        }
    }
}
