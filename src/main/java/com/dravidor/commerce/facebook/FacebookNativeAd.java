/*
 * Wraps a Facebook native ad for the shared native base. Loading is posted to the main thread as
 * FacebookNativeLoadTask. On a fill, FacebookNativeListener stores the SDK NativeAd in nativeAd,
 * and rendering binds the given container through NativeAdBinderImpl using that field. Before a
 * fill, the renderer receives a null nativeAd.
 */
package com.dravidor.commerce.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.nativead.BaseNativeAd;
import com.dravidor.commerce.nativead.NativeAdData;
import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.render.NativeAdRenderer;
import com.dravidor.commerce.render.facebook.NativeAdBinderImpl;
import com.dravidor.commerce.thread.ThreadExecutorProxy;
import com.facebook.ads.NativeAd;
import common.util.log.AdLog;

import java.util.List;

public class FacebookNativeAd extends BaseNativeAd {

    NativeAd nativeAd;

    public FacebookNativeAd(AdConfig2 adsCfg) {
        super(adsCfg);
    }

    /**
     * Looks up the SDK's NativeAd class; any Throwable is logged and gives false.
     */
    @Override public boolean checkLoadAdEnv(Context context) {
        try {
            String faceBookNativeAds = "com.facebook.ads.NativeAd";
            Class<?> cls = Class.forName(faceBookNativeAds);
            AdLog.d(getPosition(), "loadFaceBookNativeAd", faceBookNativeAds, ", ", cls.getName());
            return true;
        } catch (Throwable e) {
            AdLog.e(getPosition(), "loadFaceBookNativeAd", "com.facebook.ads.NativeAd",
                    " not exist!");
        }

        return false;
    }


    /**
     * The field is nulled after destroy, so repeated calls do nothing.
     */
    @Override public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }


    @Override protected void loadAdbean(AbstractAd.AdCallbackImpl listener) {
        ThreadExecutorProxy.getInstance().runOnMainThread(new FacebookNativeLoadTask(this, listener));
    }

    @Override protected void renderContainer(ViewGroup adViewContainer,
        List<View> clickAbleViews, NativeAdData data, NativeAdViewBinder binder) {
        // Each call builds a new renderer around the current nativeAd and renders it at once.
        NativeAdRenderer renderer = createRenderer(adViewContainer, binder);
        renderer.render();
    }

    private NativeAdRenderer createRenderer(ViewGroup adContainer, NativeAdViewBinder binder) {
        mAdsConfigWrapper.getAdsConfigTrs().getAdClickType();
        return new NativeAdBinderImpl(adContainer, binder, nativeAd);
    }

}
