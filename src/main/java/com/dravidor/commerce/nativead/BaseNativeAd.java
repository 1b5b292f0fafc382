package com.dravidor.commerce.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.ads.nativeconfig.AdNativeConfig;
import com.dravidor.commerce.ads.nativeconfig.NativeAdRenderer;
import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.base.AdInterface;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.admob.AdmobNativeAdWrapper;
import com.dravidor.commerce.admob.AdmobUnifiedNativeAdWrapper;
import com.dravidor.commerce.facebook.FacebookNativeAdData;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for native ads: turns a network ad object into a NativeAdData, builds the view with the
 * configured renderer and keeps the result in adView.
 */
public abstract class BaseNativeAd extends AbstractAd {
    public AdNativeConfig nativeConfig;
    protected View adView;

    public BaseNativeAd(AdConfig2 adsConfig) {
        super(adsConfig);
    }

    /**
     * The ad object is passed to the renderer along with its wrapper, so network-specific views
     * can still use the raw object.
     */
    public void loadNativeAd(Object adObject) {
        NativeAdData nativeAdData = this.wrapNativeAd(adObject);
        this.renderAd(nativeAdData, adObject);
    }

    /**
     * Only these four types get a wrapper; any other object gives null, and the renderer then
     * receives a null NativeAdData.
     */
    private NativeAdData wrapNativeAd(Object adObject) {
        if (adObject instanceof NativeContentAd) {
            return new AdmobNativeAdWrapper(((NativeContentAd) adObject));
        } else if (adObject instanceof NativeAppInstallAd) {
            return new AdmobNativeAdWrapper(((NativeAppInstallAd) adObject));
        } else if (adObject instanceof NativeAd) {
            return new FacebookNativeAdData(((NativeAd) adObject));
        } else if (adObject instanceof UnifiedNativeAd) {
            return new AdmobUnifiedNativeAdWrapper(((UnifiedNativeAd) adObject));
        }
        return null;
    }

    public void setNativeConfig(AdNativeConfig config) {
        nativeConfig = config;
    }

    @Override
    public AdInterface.ADTYPE getAdType() {
        return AdInterface.ADTYPE.NATIVE;
    }

    /**
     * 渲染广告
     */
    private void renderAd(NativeAdData nativeAdData, Object adObject) {
        // With no config set, nothing is rendered and adView keeps its earlier value, which may be
        // null.
        if (nativeConfig == null) {
            return;
        }
        NativeAdRenderer nativeAdRenderer = nativeConfig.mNativeAdRenderer;

        // The renderer may hand back a different view from renderAdView, so the second result
        // replaces the first.
        adView = nativeAdRenderer.createAdView(mAdContext, null);

        adView = nativeAdRenderer.renderAdView(adView, nativeAdData, adObject);

        // Binding runs on the final view, after renderAdView has had its chance to replace it.
        bindViews(adView, nativeAdData, nativeAdRenderer.getViewBinder());
    }

    /**
     * Every view in the tree, including the root, is offered to renderContainer as clickable.
     */
    private void bindViews(View adView, NativeAdData data, NativeAdViewBinder viewBinder) {
        ArrayList<View> allParentChildrenViews = new ArrayList<View>();

        collectViews(allParentChildrenViews, adView);
        // The renderer's view must be a ViewGroup, or this cast throws ClassCastException.
        renderContainer((ViewGroup) adView, allParentChildrenViews, data, viewBinder);
    }

    /**
     * 绘制布局
     */
    protected abstract void renderContainer(ViewGroup adContainerView, List<View> clickableViews, NativeAdData nativeAdData, NativeAdViewBinder viewBinder);

    /**
     * Depth-first, parent before children: a root with children A (which holds A1) and B gives
     * [root, A, A1, B].
     */
    private void collectViews(List<View> views, View view) {
        views.add(view);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                collectViews(views, child);
            }
        }
    }

    @Override
    public Object getAdObject() {
        // Null until a render has finished with a config set.
        if (adView != null) {
            return adView;
        }
        return null;
    }


    public static class ImageInfo {
        private final String url;
        private final int width;
        private final int height;

        public ImageInfo(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }
    }
}
