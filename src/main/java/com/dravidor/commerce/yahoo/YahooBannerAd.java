/*
 * Loads a Flurry banner into a RelativeLayout it creates, and forwards the Flurry events that
 * YahooBannerListener receives to the ad callback. The load needs a non-empty Yahoo app id and an
 * Activity from the ad context. loadAdbean stores the callback, and handleLoaded, handleError,
 * onAdImpression and onAdClicked all use it, so those may only be reached after a load has begun.
 * getAdObject hands out the container for display.
 */
package com.dravidor.commerce.yahoo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.ads.ad.AbsBanner;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;

import common.util.log.AdLog;

public class YahooBannerAd extends AbsBanner {
	private AbstractAd.AdCallbackImpl adCallback;
    private RelativeLayout bannerContainer;
	private FlurryAdBanner flurryBanner = null;
	private String adUnitId = "";
	/**
	 * One listener per banner. setAdListener can replace it, and the fetch uses whichever listener
	 * is set when loadAdbean runs.
	 */
	FlurryAdBannerListener listener = new YahooBannerListener(this);

	public YahooBannerAd(AdConfig2 adParams) {
		super(adParams);
	}

	@Override
	public Object getAdObject() {
		return bannerContainer;
	}

	@Override
	public boolean checkLoadAdEnv(Context ctx) {
		// An empty app id fails the check before the reflection lookup is tried.
		if (TextUtils.isEmpty(YahooSdk.appId)) {
			return false;
		}
		boolean bFlurry = false;
		String className = null;
		try {
			className = "com.flurry.android.ads.FlurryAdBanner";
			Class<?> clzz = Class.forName(className);
			bFlurry = true;
			AdLog.d(getPosition(), "loadYahooBanner", className, ", " , clzz.getName());
		} catch (Throwable e) {
			AdLog.e(getPosition(), "loadYahooBanner", className, " not exist!");
		}
		return bFlurry;
	}

	@Override
	public void startRefresh() {
	}

	@Override
	public void stopRefresh() {
	}

	@Override
	public void destroy() {
		if (flurryBanner != null) {
			flurryBanner.destroy();
		}
		// The container only loses its child views and stays the object that getAdObject returns.
		if (bannerContainer != null) {
			bannerContainer.removeAllViews();
		}
	}

	@Override
	protected void loadAdbean(AbstractAd.AdCallbackImpl callback) {
		this.adCallback = callback;
		// A fresh container is made on every load. getAdObject therefore returns the latest load's
		// layout, even when that load then fails for lack of an Activity.
		bannerContainer = new RelativeLayout(mAdContext);

		adUnitId = getAdUnitId();

		Activity activity = mAdContext.getActivity();
		if (activity == null) {
			AdLog.e(getPosition(), "loadYahooBanner fail  needs Activity!");
			callback.handleError(this, StatusCode.INVALID_PARAMS.appendExtraMsg("InterstitialAd needs Activity"));
			return;
		}
		// Flurry needs the Activity and the container at construction. The listener is attached
		// before fetchAd, so fetch results reach YahooBannerListener.
		flurryBanner = new FlurryAdBanner(activity, bannerContainer, adUnitId);
		flurryBanner.setListener(listener);
		flurryBanner.fetchAd();
	}

	/**
	 * Set while the banner's full-screen view is shown.
	 */
	private boolean isPaused;

	void setIsPaused(boolean paused) {
		isPaused = paused;
	}

	void setAdListener(FlurryAdBannerListener listener) {
		this.listener = listener;
	}

	void handleLoaded(Object banner, FlurryAdBannerListener listener) {
		adCallback.onAdLoaded(this);
	}

	void handleError(FlurryAdBanner banner, String msg) {
		// Any Flurry banner error is reported as NO_FILL, with the listener's message appended.
		adCallback.handleError(this, StatusCode.NO_FILL.appendExtraMsg(msg));
	}

	void onAdImpression() {
		adCallback.onAdImpression(this);
	}

	void onAdClicked() {
		adCallback.onAdClicked(this);
	}
}
