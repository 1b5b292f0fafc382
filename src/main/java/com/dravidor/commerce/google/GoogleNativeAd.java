/*
 * Google native ad loaded through the SDK's AdLoader, using the unified native format. loadAdbean
 * copies the Google native config and builds the loader. UnifiedNativeLoadedListener stores the
 * filled ad in nativeAd and reports it, while GoogleNativeListener is attached as the general ad
 * listener. On render, the configured click type picks a renderer, and that renderer's container
 * becomes the ad object. destroy releases whichever native format nativeAd holds, then clears the
 * field.
 */
package com.dravidor.commerce.google;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.config.AdContextWrapper;
import com.dravidor.commerce.config.adscfg.GoogleAdConfig;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.dravidor.commerce.render.NativeAdRenderer;
import com.dravidor.commerce.nativerender.google.AllElementClickRenderer;
import com.dravidor.commerce.nativerender.google.AllPositionClickRenderer;
import com.dravidor.commerce.nativerender.google.ButtonClickRenderer;
import com.dravidor.commerce.nativerender.google.GoogleNativeRenderer;
import com.dravidor.commerce.nativerender.google.IconClickRenderer;
import com.dravidor.commerce.nativerender.google.PicButtonClickRenderer;
import com.dravidor.commerce.nativerender.google.PicButtonIconClickRenderer;
import com.dravidor.commerce.nativerender.google.PicClickRenderer;
import com.dravidor.commerce.nativerender.google.TransparentButtonLayout;
import com.dravidor.commerce.nativead.BaseNativeAd;
import com.dravidor.commerce.nativead.NativeAdData;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

import common.util.log.AdLog;

public class GoogleNativeAd extends BaseNativeAd {
    /**
     * Typed as Object because destroy accepts a content, app-install or unified native ad. It is
     * filled by UnifiedNativeLoadedListener and set to null by destroy.
     */
    Object nativeAd;
    /**
     * Container of the last rendered ad; getAdObject returns it.
     */
    private ViewGroup adViewGroup;

    public GoogleNativeAd(AdConfig2 adsConfig) {
        super(adsConfig);
    }

    @Override
    public boolean checkLoadAdEnv(Context context) {
        // Every listed class must resolve. The first one that fails ends the loop and the check
        // returns false.
        List<String> classes = new ArrayList<String>();
        classes.add("com.google.android.gms.ads.formats.UnifiedNativeAd");
        if (classes.isEmpty()) {
            AdLog.warn(getPosition(), "loadGoogleNative", "ad show type error,");
            return false;
        }
        try {
            for (String className : classes) {
                Class clazz = Class.forName(className);
                AdLog.debug(getPosition(), "loadGoogleNative", className, ", ", clazz.getName());
            }
            return true;
        } catch (Throwable e) {
            AdLog.error(getPosition(), "loadAdMobNative", "AdMob SDK does not exist!");
        }
        return false;
    }

    @Override
    public void destroy() {
        try {
            // A null or unrecognised nativeAd matches no branch. If destroy throws, the exception
            // is printed and the field is still cleared below.
            if (nativeAd instanceof NativeContentAd) {
                ((NativeContentAd) nativeAd).destroy();
            } else if (nativeAd instanceof NativeAppInstallAd) {
                ((NativeAppInstallAd) nativeAd).destroy();
            } else if (nativeAd instanceof UnifiedNativeAd) {
                ((UnifiedNativeAd) nativeAd).destroy();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        nativeAd = null;
    }

    @Override
    protected void loadAdbean(AbstractAd.AdCallbackImpl callback) {
        GoogleAdConfig gac = mAdsConfigWrapper.getAdsParams().mGoogleAdConfig;
        // Without a Google config, the inherited nativeConfig becomes null and null is passed to
        // setNativeConfig.
        nativeConfig = gac != null ? gac.getNativeConfig() : null;
        setNativeConfig(nativeConfig);

        AdContextWrapper context = mAdContext;
        // Asking for image URLs instead of loaded images defaults to false when there is no Google
        // config.
        final boolean isReturnUrlForImageAssets = gac != null ? gac.mReturnUrlsForImageAssets : false;
        GoogleNativeListener adListener = new GoogleNativeListener(this, callback);
        // Unlike the banner and interstitial loaders, this one takes the context wrapper itself,
        // not its activity.
        AdLoader adLoader = new AdLoader.Builder(context, getAdUnitId())
                .forUnifiedNativeAd(new UnifiedNativeLoadedListener(this, callback))
                .withAdListener(adListener)
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setReturnUrlsForImageAssets(isReturnUrlForImageAssets)
                        .build())
                .build();
        // The request carries no content URL and no test device.
        adLoader.loadAd(new PublisherAdRequest.Builder().build());
    }

    @Override
    protected void renderContainer(ViewGroup nativeContainer,
                                   List<View> clickViews, NativeAdData nativeAdData, NativeAdViewBinder nativeAdViewBinder) {
        // The renderer receives nativeAd as it is. The cast below relies on every renderer that
        // createClickHandler returns being a GoogleNativeRenderer; any other type would throw
        // ClassCastException.
        NativeAdRenderer clickHandler = createClickHandler(nativeContainer, nativeAdViewBinder, nativeAd);
        clickHandler.render();
        adViewGroup = ((GoogleNativeRenderer) clickHandler).getContainer();
    }


    private NativeAdRenderer createClickHandler(
            ViewGroup view, NativeAdViewBinder viewBinder, Object ad) {
        // Each configured click type picks one renderer, and an unknown value falls back to the
        // all-element renderer. For example, PIC makes only the picture clickable.
        final int clickType = mAdsConfigWrapper.getAdsConfigTrs().getAdClickType();
        if (clickType == AdsConfigTrs.ClickType.ALL_ELEMENT.getValue()) { // 默认点击整个容器的所有元素
            return new AllElementClickRenderer(view, viewBinder, ad);
        } else if (clickType == AdsConfigTrs.ClickType.PIC_BT_ICON.getValue()) { // 填充后点击图片，安装,icon
            return new PicButtonIconClickRenderer(view, viewBinder, ad);
        } else if (clickType == AdsConfigTrs.ClickType.PIC_BT.getValue()) { // 填充后点击图片、安装
            return new PicButtonClickRenderer(view, viewBinder, ad);
        } else if (clickType == AdsConfigTrs.ClickType.PIC.getValue()) { // 填充后点击图片
            return new PicClickRenderer(view, viewBinder, ad);
        } else if (clickType == AdsConfigTrs.ClickType.ICON.getValue()) { // 填充后点击icon
            return new IconClickRenderer(view, viewBinder, ad);
        } else if (clickType == AdsConfigTrs.ClickType.BT.getValue()) { // 填充后点击安装
            return new ButtonClickRenderer(view, viewBinder, ad);
        } else if (clickType == AdsConfigTrs.ClickType.ALL_POSITION.getValue()) { // 点击包裹容器的任一位置，增加透明按钮
            // The ad view becomes a child of the transparent-button wrapper. Android's addView
            // throws if the view already has a parent, so the view must be detached at this point.
            FrameLayout containerAllButton = new TransparentButtonLayout(view.getContext(), viewBinder);
            containerAllButton.addView(view);
            return new AllPositionClickRenderer(containerAllButton, viewBinder, ad);
        } else {
            // 未定义的一律点整个容器
            return new AllElementClickRenderer(view, viewBinder, ad);
        }
    }

    @Override
    public Object getAdObject() {
        // Null until renderContainer has run.
        if (adViewGroup != null) {
            return adViewGroup;
        }
        return null;
    }
}
