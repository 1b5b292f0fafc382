// Stand-in for the MoPub SDK (com.mopub.nativeads.MoPubStaticNativeAdRenderer): inflates the binder's layout
// and puts a static ad's texts and images into the views that the binder names.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer<StaticNativeAd> {

    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, StaticNativeAd ad) {
        setText(view, viewBinder.titleId, ad.getTitle());
        setText(view, viewBinder.textId, ad.getText());
        setText(view, viewBinder.callToActionId, ad.getCallToAction());
        setImage(view, viewBinder.mainImageId, ad.getMainImageUrl());
        setImage(view, viewBinder.iconImageId, ad.getIconImageUrl());
        // Only the image is set, unlike the MoPub SDK, where a click on the privacy icon opens its
        // click-through page.
        setImage(view, viewBinder.privacyInformationIconImageId, ad.getPrivacyInformationIconImageUrl());
    }

    private static void setText(View root, int id, String text) {
        View view = root.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void setImage(View root, int id, String url) {
        View view = root.findViewById(id);
        if (view instanceof ImageView && url != null) {
            NativeImageHelper.loadImageView(url, (ImageView) view);
        }
    }
}
