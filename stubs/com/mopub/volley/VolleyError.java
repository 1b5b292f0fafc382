// Stand-in for Volley as bundled in the MoPub SDK (com.mopub.volley.VolleyError): a failed request.
package com.mopub.volley;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }
}
