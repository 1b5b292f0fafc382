// Stand-in for the Flurry SDK (com.flurry.android.ads.FlurryAdNative): see FlurryAds. The listener hears the
// fetch result on the main looper.
package com.flurry.android.ads;

import android.content.Context;
import android.text.TextUtils;

public class FlurryAdNative {

    private final Context context;
    private final String adSpace;
    private FlurryAdNativeListener listener;
    private boolean destroyed;

    public FlurryAdNative(Context context, String adSpace) {
        this.context = context;
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        FlurryAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adSpace)) {
                    listener.onError(FlurryAdNative.this, FlurryAdErrorType.FETCH, FlurryAds.NO_AD_SPACE);
                    return;
                }
                listener.onFetched(FlurryAdNative.this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
