// Stand-in for the Flurry SDK (com.flurry.android.ads.FlurryAdBanner): see FlurryAds. A fetched banner puts its
// view into the given ViewGroup; that view's first time on a window is rendered plus an impression, a click on
// it an ad click. Every event reaches the listener on the main looper.
package com.flurry.android.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FlurryAdBanner {

    private final Context context;
    private final ViewGroup container;
    private final String adSpace;
    private FlurryAdBannerListener listener;
    private View bannerView;
    private boolean destroyed;

    public FlurryAdBanner(Context context, ViewGroup container, String adSpace) {
        this.context = context;
        this.container = container;
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdBannerListener listener) {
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
                    listener.onError(FlurryAdBanner.this, FlurryAdErrorType.FETCH, FlurryAds.NO_AD_SPACE);
                    return;
                }
                if (bannerView != null) {
                    container.removeView(bannerView);
                }
                // Unlike the Flurry SDK, where a fetched banner shows only after displayAd(), this
                // stub adds the view to the container as soon as the fetch succeeds, and a
                // repeated fetch swaps the old view for a new one.
                bannerView = createView();
                container.addView(bannerView);
                listener.onFetched(FlurryAdBanner.this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        if (bannerView != null) {
            container.removeView(bannerView);
            bannerView = null;
        }
    }

    private View createView() {
        FrameLayout view = new FrameLayout(context);
        view.setContentDescription(adSpace);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClicked(FlurryAdBanner.this);
                    }
                });
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                report(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRendered(FlurryAdBanner.this);
                        listener.onImpression(FlurryAdBanner.this);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    private void report(Runnable event) {
        if (!destroyed && listener != null) {
            FlurryAds.MAIN.post(event);
        }
    }
}
