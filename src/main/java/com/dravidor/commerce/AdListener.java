/*
 * App-facing callbacks for a requested ad; each call passes the AdInfoBean that describes the ad.
 */
package com.dravidor.commerce;

import com.dravidor.commerce.ads.nativeconfig.AdInfoBean;

/**
 * What the app hears of an ad it asked for; every call comes on the main thread.
 */
public interface AdListener {
    void onAdLoad(AdInfoBean adInfoBean);

    void onAdShowed(AdInfoBean adInfoBean);

    void onAdClosed(AdInfoBean adInfoBean);

    void onAdClicked(AdInfoBean adInfoBean);
}
