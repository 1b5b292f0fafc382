/*
 * Turns BaseClient's raw request outcome into a string result for the next callback. On an
 * exception it logs what it can and passes null with the exception. Otherwise it reads the body
 * once as text, logs it when the result field is not 0, and forwards the text.
 */
package net.ellazo;

import app.util.Logger;
import lib.stats.net.client.BaseClient;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

final class RequestCallback implements BaseClient.RawCallback {

    /**
     * Used only to log the encrypted body of a failed request.
     */
    final String requestBody;
    final BaseClient.Callback callback;

    RequestCallback(String request, BaseClient.Callback callback) {
        this.requestBody = request;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestFinish(Response response, Exception e) {
        if (e != null) {

            // Any exception while logging, including one from a null response, is swallowed so the
            // callback below still runs.
            try {
                Logger.logError("NetApiAsync", "jdoe onRequestFinish: " + e.toString());
                Logger.logError("NetApiAsync", "jdoe request url: " + response.request().url().toString());
                Logger.logError("NetApiAsync", "jdoe request header: " + response.request().headers().toString());
                Logger.logError("NetApiAsync", "jdoe request body: " + requestBody);
                Logger.logError("NetApiAsync", "jdoe response header: " + response.headers().toString());
            } catch (Exception e1) {
            }

            if (null != callback) {
                callback.onResponse(response, null, e);
            }
            return;
        }

        String result = null;
        ResponseBody body = response.body();
        if (null != body) {
            try {
                // OkHttp's ResponseBody.string can be read only once, so result is the only copy
                // passed on; an IOException leaves it null.
                result = body.string();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }

        boolean success = false;
        if (result != null) {
            try {
                JSONObject resultJson = new JSONObject(result);
                // Success needs a non-null result field equal to 0, for example {"result":0}. It
                // only decides whether an error is logged, and ApiResponse later reads the
                // separate success key.
                if (!resultJson.isNull("result") && resultJson.optInt("result") == 0) {
                    success = true;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        if (!success) {
            Logger.logError("NetApiAsync", "jdoe onRequestFinish: " + result);
        }

        if (null != callback) {
            // The callback gets the body text even when the check above failed, or null if the
            // body was missing or unreadable.
            callback.onResponse(response, result, null);
        } else {
            Logger.logInfo("NetApiAsync", "jdoe onRequestFinish: " + result);
        }
    }
}
