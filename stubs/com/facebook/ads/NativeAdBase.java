// Stand-in for Facebook Audience Network (com.facebook.ads.NativeAdBase): a native ad loaded locally, no
// network. A placement id fills (then its media counts as downloaded), an empty one fails with
// AdError.NO_FILL. The registered view's first time on a window is the impression, a click on it an ad
// click. Every event reaches the listener on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

public abstract class NativeAdBase implements Ad {

    final Handler main = new Handler(Looper.getMainLooper());
    final Context context;
    final String placementId;
    private NativeAdListener listener;
    boolean loaded;
    private boolean impressed;
    boolean destroyed;

    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            impress();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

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

    /** Tracks the ad's view: impression and clicks; draws the media and icon into their views when given. */
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView adIconView) {
        if (mediaView != null) {
            mediaView.setBackgroundColor(Color.LTGRAY);
        }
        if (adIconView != null) {
            Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            icon.eraseColor(Color.GRAY);
            adIconView.setImageBitmap(icon);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked(NativeAdBase.this);
                    }
                });
            }
        });
        view.addOnAttachStateChangeListener(attachListener);
        if (view.isAttachedToWindow()) {
            impress();
        }
    }

    public void destroy() {
        destroyed = true;
    }

    private void impress() {
        if (!impressed && loaded) {
            impressed = true;
            report(new Runnable() {
                @Override
                public void run() {
                    listener.onLoggingImpression(NativeAdBase.this);
                }
            });
        }
    }

    private void report(Runnable event) {
        if (loaded && !destroyed && listener != null) {
            main.post(event);
        }
    }
}
