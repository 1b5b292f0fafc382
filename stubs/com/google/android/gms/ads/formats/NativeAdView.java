// Stand-in for the Google Mobile Ads SDK (not served here): the view that holds a native ad. The
// asset views set on it become the ad's clickable views once the ad is set.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends FrameLayout {
    private final List<View> assetViews = new ArrayList<>();

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        assetViews.add(view);
    }

    public void setBodyView(View view) {
        assetViews.add(view);
    }

    public void setCallToActionView(View view) {
        assetViews.add(view);
    }

    public void setIconView(View view) {
        assetViews.add(view);
    }

    public void setImageView(View view) {
        assetViews.add(view);
    }

    public void setNativeAd(NativeAd ad) {
        for (View view : assetViews) {
            if (view != null) {
                view.setOnClickListener(v -> ad.performClick(null));
            }
        }
    }
}
