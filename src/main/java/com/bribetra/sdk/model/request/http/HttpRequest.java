/*
 * Base class for requests: holds the context, the category and a name-to-value param map.
 * Subclasses supply the address, and getKey builds an identity from the category and the address
 * string.
 */
package com.bribetra.sdk.model.request.http;

import com.bribetra.sdk.model.request.RequestContext;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * A request with its named string params.
 */
public abstract class HttpRequest {

    protected final RequestContext context;
    protected final RequestCategory category;
    /**
     * A HashMap, so putParam with an existing name replaces the old value.
     */
    private final Map<String, String> params = new HashMap<>();

    protected HttpRequest(RequestContext context, RequestCategory category) {
        this.context = context;
        this.category = category;
    }

    /**
     * True when the request was given its address as a string, which getUrl parses.
     */
    public abstract boolean isUrlBased();

    public abstract URL getUrl() throws MalformedURLException;

    public abstract String getUrlString();

    public String getParam(String name) {
        return this.params.get(name);
    }

    public void putParam(String name, String value) {
        this.params.put(name, value);
    }

    /**
     * Identifies the request, for example in a cache.
     */
    public String getKey() {
        // For example, category MEDIA gives "MEDIA-" followed by the URL string. Params and
        // subclass play no part, so two requests for the same URL in the same category share a
        // key.
        return this.category + "-" + this.getUrlString();
    }
}
