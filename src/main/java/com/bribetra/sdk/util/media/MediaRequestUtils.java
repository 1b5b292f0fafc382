/*
 * Converts a request's "w" and "h" params to ints.
 */
package com.bribetra.sdk.util.media;

import com.bribetra.sdk.model.request.http.HttpRequest;

/**
 * Reads the media size stored in a request's params "w" and "h"; 0 when absent.
 */
public final class MediaRequestUtils {

    private MediaRequestUtils() {
    }

    public static int getWidth(HttpRequest request) {
        return MediaRequestUtils.intParam(request, "w");
    }

    public static int getHeight(HttpRequest request) {
        return MediaRequestUtils.intParam(request, "h");
    }

    private static int intParam(HttpRequest request, String name) {
        String value = request.getParam(name);
        // For example, "320" gives 320 and a missing param gives 0. A non-numeric value throws
        // NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value);
    }
}
