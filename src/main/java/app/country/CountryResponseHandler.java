/*
 * Takes the decrypted reply, stores its country string, and sets the requested flag, which stops
 * CountryApi from asking again.
 */
package app.country;

import android.content.Context;

import common.util.log.AdLog;
import lib.stats.net.client.BaseClient;

import okhttp3.Response;

import org.json.JSONObject;

final class CountryResponseHandler implements BaseClient.Callback<String> {
    final Context context;

    CountryResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Response response, String result, Exception exception) {
        AdLog.debug("CountryNet response body:" + result);
        try {
            // A null result, unparsable JSON or a missing "country" key throws here, so nothing is
            // stored and a later call may request again.
            JSONObject jsonObject = new JSONObject(result);
            String country = jsonObject.getString("country");
            CountryCache.getInstance(context).setCountry(country);
            CountryCache.getInstance(context).setHasRequested(true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
