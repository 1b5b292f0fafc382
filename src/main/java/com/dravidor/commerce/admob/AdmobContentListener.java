/*
 * Receives a content native ad from the Google Mobile Ads loader, stores it on the owning native
 * ad, and lets that ad bind it before reporting the fill, so the caller sees a populated ad.
 */
package com.dravidor.commerce.admob;

import com.dravidor.commerce.base.AbstractAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import common.util.log.AdLog;

class AdmobContentListener implements NativeContentAd.OnContentAdLoadedListener {

	final AdmobNativeAd nativeAd;
	final AbstractAd.AdCallbackImpl callback;

	AdmobContentListener(AdmobNativeAd nativeAd, AbstractAd.AdCallbackImpl callback) {
		this.nativeAd = nativeAd;
		this.callback = callback;
	}

	@Override
	public void onContentAdLoaded(NativeContentAd contentAd) {
		nativeAd.setLoaded();
		nativeAd.adObject = contentAd;
		AdLog.debug(nativeAd.getPosition(), "loadAdMobNative(onContentAdLoaded, adId:" + nativeAd.getAdUnitId() + ",NativeContentAd:" + contentAd + ")");
		nativeAd.loadNativeAd(contentAd);
		callback.onAdLoaded(nativeAd);
	}
}
