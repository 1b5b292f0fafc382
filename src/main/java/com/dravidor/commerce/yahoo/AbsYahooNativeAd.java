/*
 * Base for Yahoo native ads. Its constructor starts the Yahoo SDK, which stores the app id, and
 * installs the native config taken from the Yahoo ad config, or null when there is none.
 * checkLoadAdEnv depends on the app id that initSdk stores, so a missing id blocks loading.
 * Subclasses supply the Flurry fetch listener and the loading itself.
 */
package com.dravidor.commerce.yahoo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.config.adscfg.AbsAdConfig;
import com.dravidor.commerce.nativead.BaseNativeAd;
import com.dravidor.commerce.nativead.NativeAdData;
import com.flurry.android.ads.FlurryAdNativeListener;

import java.util.List;

public abstract class AbsYahooNativeAd extends BaseNativeAd {
    /**
     * Inner class, so each listener is bound to an ad instance; subclasses create it with
     * owner.super() and handle the fetch results.
     */
    protected abstract class YahooNativeListener implements FlurryAdNativeListener {

    }

    public AbsYahooNativeAd(AdConfig2 adParams) {
        super(adParams);

        // The SDK is started here, before the config is read, so the static app id is set by the
        // time checkLoadAdEnv runs.
        YahooSdk.initSdk(mAdContext);
        AbsAdConfig nativeCfg = adParams.getAdsParams().mYahooAdConfig;
        // The inherited field is reset to null first, so a config without Yahoo settings leaves no
        // native config installed.
        nativeConfig = null;
        if (nativeCfg != null) {
            nativeConfig = nativeCfg.getNativeConfig();
        }
        setNativeConfig(nativeConfig);

    }

    @Override
    public boolean checkLoadAdEnv(Context ctx) {
        // An empty or absent app id string fails the check, so no Yahoo native load is attempted.
        return !TextUtils.isEmpty(YahooSdk.appId);
    }
    @Override
    protected void renderContainer(ViewGroup adContainer,
            List<View> clickableViews, NativeAdData adData,
            NativeAdViewBinder binder) {
    }
}
