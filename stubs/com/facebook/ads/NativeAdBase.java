// Stand-in for Facebook Audience Network (com.facebook.ads.NativeAdBase): a native ad loaded locally, no
// network. A placement id fills (then its media counts as downloaded), an empty one fails with
// AdError.NO_FILL. The listener hears it on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class NativeAdBase implements Ad {

    final Handler main = new Handler(Looper.getMainLooper());
    final Context context;
    final String placementId;
    private NativeAdListener listener;
    boolean loaded;
    boolean destroyed;

    NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(NativeAdBase.this, AdError.NO_FILL);
                    return;
                }
                loaded = true;
                listener.onAdLoaded(NativeAdBase.this);
                listener.onMediaDownloaded(NativeAdBase.this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
