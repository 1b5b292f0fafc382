/*
 * Bridges string replies to typed ones by parsing each result with ApiResponse.parse before
 * passing it on with the original response and exception. A null delegate makes it do nothing.
 */
package net.ellazo;

import lib.stats.net.client.BaseClient;

import okhttp3.Response;

final class StringCallbackAdapter implements BaseClient.Callback<String> {
    final BaseClient.Callback delegate;

    StringCallbackAdapter(BaseClient.Callback delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Response response, String result, Exception e) {
        if (null != delegate) {
            delegate.onResponse(response, ApiResponse.parse(result), e);
        }
    }
}
