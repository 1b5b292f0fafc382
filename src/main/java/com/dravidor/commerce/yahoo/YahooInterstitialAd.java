/*
 * Loads a Flurry interstitial for an Activity, shows it on request, and forwards the events that
 * YahooInterstitialListener receives to the callback stored at load time. The load needs a
 * non-empty Yahoo app id and an Activity. loadAdbean sets the interstitial that show displays, and
 * setAdObject sets it again when the fetch succeeds.
 */
package com.dravidor.commerce.yahoo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.ads.ad.AbsInterstitialAd;
import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;

import common.util.log.AdLog;

public class YahooInterstitialAd extends AbsInterstitialAd {
    private FlurryAdInterstitial interstitial = null;
	/**
	 * getAdUnitId() replaces this default at the start of each load.
	 */
	private String adUnitId = "InterstitialTest";
	FlurryAdInterstitialListener listener = new YahooInterstitialListener(this);
	private AbstractAd.AdCallbackImpl adCallback;
	public YahooInterstitialAd(AdConfig2 data) {
		super(data);
	}

	@Override
	public Object getAdObject() {
		return interstitial;
	}

	@Override
	public boolean checkLoadAdEnv(Context ctx) {
		// An empty app id fails the check before the Flurry interstitial class is looked up.
		if (TextUtils.isEmpty(YahooSdk.appId)) {
			return false;
		}
		boolean bFlurry = false;
		String className = null;
		try {
			className = "com.flurry.android.ads.FlurryAdInterstitial";
			Class<?> clzz = Class.forName(className);
			bFlurry = true;
			AdLog.d(getPosition(), "loadYahooInterstitial", className, ", " , clzz.getName());
		} catch (Throwable e) {
			AdLog.e(getPosition(), "loadYahooInterstitial", className, " not exist!");
		}
		return bFlurry;
	}

	@Override
	public void destroy() {
		if (interstitial != null) {
			interstitial.destroy();
		}
	}

    @Override
    protected void loadAdbean(AbstractAd.AdCallbackImpl callback) {
	    // The callback is stored before the Activity check. Error and event calls made later
	    // always reach the current load's callback.
	    this.adCallback = callback;
	    this.adUnitId = getAdUnitId();
        Activity activity = mAdContext.getActivity();
        // Without an Activity, no interstitial is created and the load fails with INVALID_PARAMS.
        if (activity != null) {
            interstitial = new FlurryAdInterstitial(activity, this.adUnitId);
	        interstitial.setListener(listener);
            interstitial.fetchAd();
	    } else {
            AdLog.e( getPosition(), "loadYahooInterstitial fail AbsInterstitialAd needs Activity!");
            callback.handleError(this, StatusCode.INVALID_PARAMS.appendExtraMsg("InterstitialAd needs Activity"));
        }

    }

	@Override
	public void show() {
		// Needs an earlier loadAdbean that had an Activity, since that is where the interstitial
		// gets created.
		interstitial.displayAd();
	}

	void setAdObject(FlurryAdInterstitial interstitial) {
		this.interstitial = interstitial;
	}

	void handleLoaded(FlurryAdInterstitialListener listener) {
		adCallback.onAdLoaded(this);
	}

	void onLoadedFailed(String msg) {
		// Failed fetches are reported as NO_FILL, with the listener's error text appended.
		adCallback.handleError(this, StatusCode.NO_FILL.appendExtraMsg(msg));
	}

	void onAdImpression() {
		adCallback.onAdImpression(this);
	}

	void onAdClicked() {
		adCallback.onAdClicked(this);
	}

	void onAdClosed() {
		adCallback.onAdClosed(this);
	}
}
