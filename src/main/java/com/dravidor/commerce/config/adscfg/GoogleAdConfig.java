package com.dravidor.commerce.config.adscfg;

import com.google.android.gms.ads.AdSize;

/**
 * Google (Ad Manager) settings, as AdMob's, plus whether native image assets come as urls.
 */
public class GoogleAdConfig extends AbsAdConfig {
    public AdSize mBannerSize;
    public String mContentUrl;
    public boolean mReturnUrlsForImageAssets;
}
