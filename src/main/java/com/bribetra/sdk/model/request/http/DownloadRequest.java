/*
 * Request that already holds a parsed URL object, so it never needs to parse a string.
 */
package com.bribetra.sdk.model.request.http;

import com.bribetra.sdk.model.request.RequestContext;

import java.net.URL;

/**
 * A download of a file at a URL; cacheable tells whether the file may be kept for later.
 */
public class DownloadRequest extends HttpRequest {

    private final URL url;
    public final boolean cacheable;

    public DownloadRequest(RequestContext context, RequestCategory category, boolean cacheable, URL url) {
        super(context, category);
        this.url = url;
        this.cacheable = cacheable;
    }

    @Override
    public boolean isUrlBased() {
        // False because the address came in as a URL object rather than a string.
        return false;
    }

    @Override
    public URL getUrl() {
        // Returns the stored object, so it never throws MalformedURLException despite the
        // inherited signature.
        return this.url;
    }

    @Override
    public String getUrlString() {
        return this.url.toString();
    }
}
