// Stand-in for the MoPub SDK (com.mopub.mobileads.MoPubInterstitial): fills locally, no network. A load with
// an ad unit id fills, one without fails with MISSING_AD_UNIT_ID. show() lays a full-screen ad view over the
// Activity's content: a click on it is an ad click, a click on its close view (its only child) dismisses it.
// Every event reaches the listener on the main looper.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private String keywords;
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;
    private View adView;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                    }
                    return;
                }
                ready = true;
                if (listener != null) {
                    listener.onInterstitialLoaded(MoPubInterstitial.this);
                }
            }
        });
    }

    /** Shows a loaded ad once; false when nothing is loaded. */
    public boolean show() {
        if (!ready || destroyed) {
            return false;
        }
        ready = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                final ViewGroup content = activity.findViewById(android.R.id.content);
                final FrameLayout view = new FrameLayout(activity);
                // Keywords only end up in this view's content description, after the ad unit id
                // and a space (unit "abc" with keywords "k:v" reads "abc k:v"); the SDK sends them
                // with the ad request for targeting.
                view.setContentDescription(keywords != null ? adUnitId + " " + keywords : adUnitId);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        report(new Runnable() {
                            @Override
                            public void run() {
                                listener.onInterstitialClicked(MoPubInterstitial.this);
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
                                listener.onInterstitialDismissed(MoPubInterstitial.this);
                            }
                        });
                    }
                });
                view.addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.END));
                content.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adView = view;
                if (listener != null) {
                    listener.onInterstitialShown(MoPubInterstitial.this);
                }
            }
        });
        return true;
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
        if (listener != null && !destroyed) {
            main.post(event);
        }
    }
}
