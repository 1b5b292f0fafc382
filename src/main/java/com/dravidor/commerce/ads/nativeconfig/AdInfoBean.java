package com.dravidor.commerce.ads.nativeconfig;

import com.dravidor.commerce.ads.ad.IAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;

/**
 * What the app gets about an ad: the slot's unit id, source and type, and the loaded ad (null
 * before a load).
 */
public class AdInfoBean {
    private final AdsConfigTrs mAdsConfigTrs;
    private final IAd mIAd;

    public AdInfoBean(AdConfig2 config, IAd iAd) {
        mAdsConfigTrs = config.getAdsConfigTrs();
        mIAd = iAd;
    }

    public String getAdUnitId() {
        return mAdsConfigTrs.getAdUnitId();
    }

    public int getAdSource() {
        return mAdsConfigTrs.getAdSource();
    }

    public int getAdType() {
        return mAdsConfigTrs.getAdType();
    }

    public IAd getIAd() {
        return mIAd;
    }
}
