package com.bribetra.sdk.model.request;

/**
 * The environment a request is made in, handed along with it.
 */
public final class RequestContext {
}
