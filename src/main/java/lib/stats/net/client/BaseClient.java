/*
 * Sends POST requests on a single shared OkHttp client and hands the outcome to a RawCallback on
 * OkHttp's thread. The URL goes through rebase on each request, which is how tests redirect
 * traffic with the system property. The response is closed as soon as the callback returns.
 */
package lib.stats.net.client;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous text POST over OkHttp. The system property {@link #BASE_URL_PROPERTY}, when set,
 * replaces the scheme, host and port of every request URL (the path is kept), so that the
 * requests go to a local replacement server.
 */
public class BaseClient {

    public static final String BASE_URL_PROPERTY = "stats.server.base.url";

    /**
     * Every request body is sent as UTF-8 plain text.
     */
    private static final MediaType TEXT = MediaType.get("text/plain; charset=utf-8");

    /**
     * One client serves all requests, so its connection pool and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Gets the whole answer, or the transport error.
     */
    public interface RawCallback {
        void onRequestFinish(Response response, Exception e);
    }

    /**
     * Gets the answer with its parsed result, or the transport error.
     */
    public interface Callback<T> {
        void onResponse(Response response, T result, Exception e);
    }

    public static void request(String url, String body, Map<String, String> headers, final RawCallback callback) {
        // rebase reads the property on every call, so setting or clearing it takes effect from the
        // next request.
        Request.Builder builder = new Request.Builder().url(rebase(url)).post(RequestBody.create(TEXT, body));
        // headers must not be null. addHeader keeps repeated names instead of replacing them.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        CLIENT.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a transport failure the response is null and only the exception is set.
                callback.onRequestFinish(null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed right after the callback, so its body must be read inside
                // the callback; a read made later fails.
                try {
                    callback.onRequestFinish(response, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static String rebase(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        // A base that is not a valid http or https URL makes HttpUrl.get throw
        // IllegalArgumentException.
        HttpUrl target = HttpUrl.get(base);
        // Only the scheme, host and port come from the base, while path and query stay; for
        // example, an https URL on port 443 with an http base on port 8080 becomes http on port
        // 8080 with the same path.
        return HttpUrl.get(url).newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
