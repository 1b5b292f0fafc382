/*
 * Categories of requests; the constant's name starts each key that HttpRequest.getKey builds.
 */
package com.bribetra.sdk.model.request.http;

public enum RequestCategory {
    MEDIA
}
