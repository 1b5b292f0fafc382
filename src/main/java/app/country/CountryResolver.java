package app.country;

import android.content.Context;
import android.text.TextUtils;

import app.util.DeviceInfo;

public class CountryResolver {

    /**
     * Each loadCountry call may commit a SIM country to the cache or start a server request. Its
     * placeholder "AA" (no country known) gives the locale's country.
     */
    public static String resolveCountry(Context context) {
        return "AA".equals(loadCountry(context))
                ? DeviceInfo.getCountry(context)
                : loadCountry(context);
    }

    public static String getStoredCountry(Context context) {
        return loadCountry(context);
    }

    /**
     * Lookup order is cache, then SIM, then server. With no cached or SIM country it answers "AA"
     * while the request runs.
     */
    public static String loadCountry(Context context) {
        String saved = CountryCache.getInstance(context).getCountry();
        if (!TextUtils.isEmpty(saved)) {
            CountryLog.logCountry("already confirm sim country:" + saved);
            return saved;
        }

        String simCountry = "";
        if (DeviceInfo.isSimAvailable(context)) {
            simCountry = DeviceInfo.getSimCountry(context);
            CountryLog.logCountry("get sim country:" + simCountry);
        }

        if (!TextUtils.isEmpty(simCountry)) {
            CountryLog.logCountry("commit sim country:" + simCountry);
            // Once cached, later calls skip both the SIM check and the server request.
            CountryCache.getInstance(context).setCountry(simCountry);
            return simCountry;
        } else {
            // 取不到 SIM 国家时向服务器请求，本次先返回 "AA"
            CountryApi.requestCountry(context);
            return "AA";
        }
    }
}
