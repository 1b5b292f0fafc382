/*
 * Request that keeps its address as a raw string and parses it only when getUrl is called.
 */
package com.bribetra.sdk.model.request.http;

import com.bribetra.sdk.model.request.RequestContext;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A request to an address given as a string.
 */
public class UrlRequest extends HttpRequest {

    private final String url;

    public UrlRequest(RequestContext context, RequestCategory category, String url) {
        super(context, category);
        this.url = url;
    }

    @Override
    public boolean isUrlBased() {
        return true;
    }

    @Override
    public URL getUrl() throws MalformedURLException {
        // Parses on every call and throws MalformedURLException for a bad string. getUrlString and
        // getKey still work for such a string.
        return new URL(this.url);
    }

    @Override
    public String getUrlString() {
        return this.url;
    }
}
