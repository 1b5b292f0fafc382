// Stand-in for the MoPub SDK (com.mopub.mobileads.MoPubView): a banner view that fills locally, no network.
// A load with an ad unit id fills, one without fails with MISSING_AD_UNIT_ID; a click on the view is
// reported as a banner click. Results reach the listener on the main looper.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        /**
         * The stub never calls this; the MoPub SDK calls it when a rich-media banner expands.
         */
        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    /** Interval of the automatic reload of a filled banner. */
    static final long REFRESH_MILLIS = 60_000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };
    private String adUnitId;
    private String keywords;
    private BannerAdListener listener;
    private boolean autorefresh = true;
    private boolean loaded;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
        // Clicks come from a click on the view itself, unlike the MoPub SDK, which reports a
        // banner click from the ad creative.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBannerClicked(MoPubView.this);
                        }
                    });
                }
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.removeCallbacks(refresh);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onBannerFailed(MoPubView.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                    }
                    return;
                }
                loaded = true;
                setContentDescription(keywords != null ? adUnitId + " " + keywords : adUnitId);
                if (autorefresh) {
                    // The delay is always REFRESH_MILLIS, unlike the MoPub SDK, which takes the
                    // refresh interval from the ad server's response.
                    main.postDelayed(refresh, REFRESH_MILLIS);
                }
                if (listener != null) {
                    listener.onBannerLoaded(MoPubView.this);
                }
            }
        });
    }

    public void setAutorefreshEnabled(boolean enabled) {
        autorefresh = enabled;
        main.removeCallbacks(refresh);
        if (enabled && loaded && !destroyed) {
            main.postDelayed(refresh, REFRESH_MILLIS);
        }
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        main.removeCallbacks(refresh);
        removeAllViews();
    }
}
