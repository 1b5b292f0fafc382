// Stand-in for the Flurry SDK (com.flurry.android.ads.FlurryAdInterstitial): see FlurryAds. displayAd() lays a
// full-screen ad view over the Activity's content (rendered): a click on it is an ad click, a click on its close
// view (its only child) closes it. Without an Activity the display fails at RENDER. Every event reaches the
// listener on the main looper.
package com.flurry.android.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FlurryAdInterstitial {

    /** Error code of a display without an Activity to show in. */
    static final int NO_ACTIVITY = 2;

    private final Context context;
    private final String adSpace;
    private FlurryAdInterstitialListener listener;
    private boolean ready;
    private boolean destroyed;
    private View adView;

    public FlurryAdInterstitial(Context context, String adSpace) {
        this.context = context;
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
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
                    listener.onError(FlurryAdInterstitial.this, FlurryAdErrorType.FETCH, FlurryAds.NO_AD_SPACE);
                    return;
                }
                ready = true;
                listener.onFetched(FlurryAdInterstitial.this);
            }
        });
    }

    public void displayAd() {
        if (!ready || destroyed) {
            return;
        }
        ready = false;
        FlurryAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!(context instanceof Activity)) {
                    if (listener != null) {
                        listener.onError(FlurryAdInterstitial.this, FlurryAdErrorType.RENDER, NO_ACTIVITY);
                    }
                    return;
                }
                Activity activity = (Activity) context;
                final ViewGroup content = activity.findViewById(android.R.id.content);
                final FrameLayout view = new FrameLayout(activity);
                view.setContentDescription(adSpace);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        report(new Runnable() {
                            @Override
                            public void run() {
                                listener.onClicked(FlurryAdInterstitial.this);
                            }
                        });
                    }
                });
                View close = new View(activity);
                close.setContentDescription("close");
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        content.removeView(view);
                        adView = null;
                        report(new Runnable() {
                            @Override
                            public void run() {
                                listener.onClose(FlurryAdInterstitial.this);
                            }
                        });
                    }
                });
                view.addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.END));
                content.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adView = view;
                if (listener != null) {
                    listener.onRendered(FlurryAdInterstitial.this);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    private void report(Runnable event) {
        if (!destroyed && listener != null) {
            FlurryAds.MAIN.post(event);
        }
    }
}
