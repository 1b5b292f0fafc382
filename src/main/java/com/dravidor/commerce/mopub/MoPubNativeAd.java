/*
 * Loads a MoPub static native ad. checkLoadAdEnv uses reflection to test whether the MoPub native
 * class can be loaded. loadAdbean turns the view binder of the configured native renderer into a
 * MoPub renderer. It then hands the fetch to a NativeLoadTask run on the main thread. destroy
 * releases the held MoPub native ad, and getAdObject returns the nativeAdView field.
 */
package com.dravidor.commerce.mopub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.ads.nativeconfig.AdNativeConfig;
import com.dravidor.commerce.ads.nativeconfig.NativeAdRenderer;
import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.config.adscfg.MoPubAdConfig;
import com.dravidor.commerce.nativead.BaseNativeAd;
import com.dravidor.commerce.nativead.NativeAdData;
import com.dravidor.commerce.thread.ThreadExecutorProxy;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.ViewBinder;

import java.util.List;

import common.util.log.AdLog;

public class MoPubNativeAd extends BaseNativeAd {
	NativeAd nativeAd;
    View nativeAdView;

	public MoPubNativeAd(AdConfig2 adParams) {
		super(adParams);
	}

	@Override
	public boolean checkLoadAdEnv(Context ctx) {
		boolean bMopub = false;
		String className = null;
		try {
			className = "com.mopub.nativeads.MoPubNative";
			// Class.forName throws when the class cannot be found, and the catch turns that into a
			// false result. Throwable is caught, so linkage errors also count as the SDK being
			// absent.
			Class<?> clzz = Class.forName(className);
			bMopub = true;
			AdLog.d(getPosition(), "loadMoPubNativeAd", className, ", " , clzz.getName());
		} catch (Throwable e) {
			AdLog.e(getPosition(), "loadMoPubNativeAd", className, " not exist!");
		}
		return bMopub;
	}

	@Override
	public void destroy() {
		if (nativeAd != null) {
			nativeAd.destroy();
			// Clearing the field makes a repeated destroy do nothing.
			nativeAd = null;
		}
	}

	@Override
	protected void renderContainer(ViewGroup adContainer,
			List<View> clickableViews, NativeAdData adData,
			NativeAdViewBinder binder) {
	}

	@Override
	protected void loadAdbean(AbstractAd.AdCallbackImpl callback) {
		NativeAdRenderer render = null;
		// Without a MoPub config, keywords stay null and an AdNativeConfig built from null is
		// used, so the renderer check below decides whether the load goes on.
		MoPubAdConfig config = mAdsConfigWrapper.getAdsParams().mMoPubAdConfig;
		String keywords = null;
		if (config != null) {
			keywords = config.mKeyWords;
		}
		
		AdNativeConfig nativeConfig;
		if (config != null) {
			nativeConfig = config.getNativeConfig();
		} else {
			nativeConfig = new AdNativeConfig(null);
		}

		render = nativeConfig.mNativeAdRenderer;
		// A missing renderer fails the load at once with INVALID_PARAMS, before any MoPub object
		// is built.
		if (render == null) {
			callback.handleError(this, StatusCode.INVALID_PARAMS.appendExtraMsg("The AdRenderer is Empty!"));
			return;
		}
		
		// The layout and view ids of the binder become the MoPub ViewBinder. MoPub therefore fills
		// the same views the configured renderer declares.
		NativeAdViewBinder viewBinder = render.getViewBinder();
		// The binder's layout and view ids pass to MoPub unchanged.
		MoPubStaticNativeAdRenderer moPubRender = new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(viewBinder.getLayoutId())
			.iconImageId(viewBinder.getIconImageId())
			.mainImageId(viewBinder.getMainImageId())
			.privacyInformationIconImageId(viewBinder.getPrivacyInformationIconImageId()) // ID for privacy information icon image
			.titleId(viewBinder.getTitleId())
			.textId(viewBinder.getAdBodyId())
			.callToActionId(viewBinder.getCallToActionId())
			.build());
		
		Runnable task = new NativeLoadTask(this, config, callback, moPubRender, keywords);
		// The task gets this ad, the config (which may be null), the callback, the built renderer
		// and the keywords, and the main thread executor runs it.
		ThreadExecutorProxy.getInstance().runOnMainThread(task);
	}

	@Override
	public Object getAdObject() {
		return nativeAdView;
	}

}
