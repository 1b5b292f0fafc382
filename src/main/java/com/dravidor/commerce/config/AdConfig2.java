package com.dravidor.commerce.config;

import com.dravidor.commerce.AdLock;
import com.dravidor.commerce.AdsParams;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;

/**
 * One slot's load: the slot's config from the server, the app's params and the caller's lock.
 */
public class AdConfig2 {
    private final AdsConfigTrs mAdsConfigTrs;
    private final AdsParams mAdsParams;
    private final AdLock mAdLock;

    public AdConfig2(AdsConfigTrs adsConfigTrs, AdsParams adsParams, AdLock adLock) {
        mAdsConfigTrs = adsConfigTrs;
        mAdsParams = adsParams;
        mAdLock = adLock;
    }

    public AdsConfigTrs getAdsConfigTrs() {
        return mAdsConfigTrs;
    }

    public AdsParams getAdsParams() {
        return mAdsParams;
    }

    public AdLock getAdLock() {
        return mAdLock;
    }

    @Override
    public String toString() {
        return "AdConfig2{" + mAdsConfigTrs + "}";
    }
}
