// Stand-in for Facebook Audience Network (com.facebook.ads.AdView): a banner that fills locally, no network.
// A placement id fills, an empty one fails with AdError.NO_FILL. The banner's first time on a window is its
// impression, a click on it an ad click; a filled banner reloads every 30 s until disableAutoRefresh().
// Every event reaches the listener on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    static final long REFRESH_MILLIS = 30_000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private boolean autoRefresh = true;
    private boolean loaded;
    private boolean impressed;
    private boolean destroyed;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                report(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked(AdView.this);
                    }
                });
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.removeCallbacks(refresh);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(AdView.this, AdError.NO_FILL);
                    return;
                }
                loaded = true;
                float density = getResources().getDisplayMetrics().density;
                setMinimumHeight((int) (adSize.height * density));
                setContentDescription(placementId);
                if (autoRefresh) {
                    main.postDelayed(refresh, REFRESH_MILLIS);
                }
                listener.onAdLoaded(AdView.this);
                if (isAttachedToWindow()) {
                    impress();
                }
            }
        });
    }

    public void disableAutoRefresh() {
        autoRefresh = false;
        main.removeCallbacks(refresh);
    }

    public void destroy() {
        destroyed = true;
        main.removeCallbacks(refresh);
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impress();
    }

    private void impress() {
        if (loaded && !impressed) {
            impressed = true;
            report(new Runnable() {
                @Override
                public void run() {
                    listener.onLoggingImpression(AdView.this);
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
