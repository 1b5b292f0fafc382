// Stand-in for the MoPub SDK (com.mopub.nativeads.BaseNativeAd): event tracking of a native ad on its view.
// prepare(view) tracks the view: its first time on a window is the impression (once per ad), a click on it
// is an ad click. Both are reported on the main looper; clear(view) and destroy() stop the tracking.
package com.mopub.nativeads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class BaseNativeAd {

    interface NativeEventListener {
        void onAdImpressed(View view);

        void onAdClicked(View view);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private NativeEventListener eventListener;
    private boolean impressed;
    private boolean destroyed;

    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // An impression is the view's first attach to a window, unlike the MoPub SDK, which
            // waits until the view is at least half visible for a second.
            impress(v);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && eventListener != null) {
                        eventListener.onAdClicked(v);
                    }
                }
            });
        }
    };

    protected BaseNativeAd() {
    }

    void setNativeEventListener(NativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void prepare(View view) {
        view.setOnClickListener(clickListener);
        view.addOnAttachStateChangeListener(attachListener);
        if (view.isAttachedToWindow()) {
            impress(view);
        }
    }

    public void clear(View view) {
        view.setOnClickListener(null);
        view.removeOnAttachStateChangeListener(attachListener);
    }

    public void destroy() {
        destroyed = true;
        eventListener = null;
    }

    private void impress(final View view) {
        if (impressed || destroyed) {
            return;
        }
        impressed = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && eventListener != null) {
                    eventListener.onAdImpressed(view);
                }
            }
        });
    }
}
