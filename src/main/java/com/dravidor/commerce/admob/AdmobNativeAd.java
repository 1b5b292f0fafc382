/*
 * Loads an AdMob native ad through the Mobile Ads AdLoader, with listeners for the content and
 * app-install formats plus a general ad listener, each given this ad and the load callback.
 * renderContainer passes adObject to a GoogleNativeRenderer and keeps the container the renderer
 * returns. That container, not the AdMob object, is what getAdObject hands out, for example to
 * NativeAd.getAdView.
 */
package com.dravidor.commerce.admob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.config.adscfg.AdmobAdConfig;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.dravidor.commerce.nativead.BaseNativeAd;
import com.dravidor.commerce.nativead.NativeAdData;
import com.dravidor.commerce.nativerender.google.AllElementClickRenderer;
import com.dravidor.commerce.nativerender.google.AllPositionClickRenderer;
import com.dravidor.commerce.nativerender.google.ButtonClickRenderer;
import com.dravidor.commerce.nativerender.google.GoogleNativeRenderer;
import com.dravidor.commerce.nativerender.google.IconClickRenderer;
import com.dravidor.commerce.nativerender.google.PicButtonClickRenderer;
import com.dravidor.commerce.nativerender.google.PicButtonIconClickRenderer;
import com.dravidor.commerce.nativerender.google.PicClickRenderer;
import com.dravidor.commerce.nativerender.google.TransparentButtonLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.List;

import common.util.log.AdLog;

/**
 * AdMob native ad in the content and app-install formats; adObject holds the loaded ad and
 * adViewGroup the rendered container.
 */
public class AdmobNativeAd extends BaseNativeAd {
    /**
     * Package-private, so other classes in this package can set or read it; destroy clears it to
     * null.
     */
    Object adObject;
    /**
     * The rendered container; it stays null until renderContainer runs.
     */
    private ViewGroup adViewGroup;

    public AdmobNativeAd(AdConfig2 adsConfig) {
        super(adsConfig);
    }

    @Override
    public boolean checkLoadAdEnv(Context context) {
        try {
            // Probes for an AdMob SDK class by name. Throwable is caught because Class.forName can
            // fail with LinkageError or ExceptionInInitializerError as well as
            // ClassNotFoundException.
            Class clazz = Class.forName("com.google.android.gms.ads.formats.NativeContentAd");
            AdLog.debug(getPosition(), "loadAdMobNative", "com.google.android.gms.ads.formats.NativeContentAd", ", ", clazz.getName());
            return true;
        } catch (Throwable e) {
            AdLog.error(getPosition(), "loadAdMobNative", "AdMob SDK does not exist!");
        }
        return false;
    }

    @Override
    public void destroy() {
        // Only the two AdMob formats are destroyed; any other object is simply dropped, and a
        // second call finds null and does nothing.
        if (adObject instanceof NativeContentAd) {
            ((NativeContentAd) adObject).destroy();
        } else if (adObject instanceof NativeAppInstallAd) {
            ((NativeAppInstallAd) adObject).destroy();
        }
        adObject = null;
    }

    @Override
    protected void loadAdbean(AbstractAd.AdCallbackImpl callback) {
        // A missing AdMob config passes null to setNativeConfig instead of failing the load.
        AdmobAdConfig config = mAdsConfigWrapper.getAdsParams().mAdmobAdConfig;
        setNativeConfig(config != null ? config.getNativeConfig() : null);
        // One AdLoader serves both formats, so whichever format the network returns reaches its
        // own listener, while load failures, clicks and other ad events go to AdmobNativeListener.
        AdLoader adLoader = new AdLoader.Builder(mAdContext, getAdUnitId())
                .forContentAd(new AdmobContentListener(this, callback))
                .forAppInstallAd(new AdmobAppInstallListener(this, callback))
                .withAdListener(new AdmobNativeListener(this, callback))
                .build();
        // A default AdRequest with no extra options.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The click type of the slot picks the renderer, as for the Google native ad.
     */
    @Override
    protected void renderContainer(ViewGroup nativeContainer,
                                   List<View> clickViews, NativeAdData nativeAdData, NativeAdViewBinder viewBinder) {
        final int clickType = mAdsConfigWrapper.getAdsConfigTrs().getAdClickType();
        GoogleNativeRenderer renderer;
        if (clickType == AdsConfigTrs.ClickType.PIC_BT_ICON.getValue()) {
            renderer = new PicButtonIconClickRenderer(nativeContainer, viewBinder, adObject);
        } else if (clickType == AdsConfigTrs.ClickType.PIC_BT.getValue()) {
            renderer = new PicButtonClickRenderer(nativeContainer, viewBinder, adObject);
        } else if (clickType == AdsConfigTrs.ClickType.PIC.getValue()) {
            renderer = new PicClickRenderer(nativeContainer, viewBinder, adObject);
        } else if (clickType == AdsConfigTrs.ClickType.ICON.getValue()) {
            renderer = new IconClickRenderer(nativeContainer, viewBinder, adObject);
        } else if (clickType == AdsConfigTrs.ClickType.BT.getValue()) {
            renderer = new ButtonClickRenderer(nativeContainer, viewBinder, adObject);
        } else if (clickType == AdsConfigTrs.ClickType.ALL_POSITION.getValue()) {
            // For ALL_POSITION the native container is nested inside a TransparentButtonLayout and
            // the renderer works on that wrapper; nativeContainer must not already have a parent,
            // since addView throws IllegalStateException otherwise.
            FrameLayout containerAllButton = new TransparentButtonLayout(nativeContainer.getContext(), viewBinder);
            containerAllButton.addView(nativeContainer);
            renderer = new AllPositionClickRenderer(containerAllButton, viewBinder, adObject);
        } else {
            // Any click type not listed above, including unknown values, falls back to
            // AllElementClickRenderer.
            renderer = new AllElementClickRenderer(nativeContainer, viewBinder, adObject);
        }
        renderer.render();
        // Kept for getAdObject; for ALL_POSITION this is whatever the renderer reports as its
        // container.
        adViewGroup = renderer.getContainer();
    }

    @Override
    public Object getAdObject() {
        // Returns the rendered container, so the result is null until renderContainer has run;
        // NativeAd and BannerAd cast it to View.
        return adViewGroup;
    }
}
