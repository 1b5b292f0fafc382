/*
 * Receives an app-install native ad from the Google Mobile Ads loader, stores it on the owning
 * native ad, lets that ad bind it, then reports the fill to the callback.
 */
package com.dravidor.commerce.admob;

import com.dravidor.commerce.base.AbstractAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import common.util.log.AdLog;

class AdmobAppInstallListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

	final AdmobNativeAd nativeAd;
	final AbstractAd.AdCallbackImpl callback;

	AdmobAppInstallListener (AdmobNativeAd nativeAd, AbstractAd.AdCallbackImpl callback) {
		this.nativeAd = nativeAd;
		this.callback = callback;
	}

	@Override
	public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
		nativeAd.setLoaded();
		nativeAd.adObject = appInstallAd;
		AdLog.debug(nativeAd.getPosition(), "loadAdMobNative(NativeAppInstallAd, adId:" + nativeAd.getAdUnitId() + ",NativeAppInstallAd:" + appInstallAd + ")");
		// Binding runs before the callback, so the ad is already populated when onAdLoaded reaches
		// the caller.
		nativeAd.loadNativeAd(appInstallAd);
		callback.onAdLoaded(nativeAd);
	}
}
