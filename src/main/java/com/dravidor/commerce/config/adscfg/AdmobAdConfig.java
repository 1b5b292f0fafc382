package com.dravidor.commerce.config.adscfg;

import com.google.android.gms.ads.AdSize;

/**
 * AdMob settings: a banner size that overrides the one of the slot's type, and a content url for
 * targeting (both may be null).
 */
public class AdmobAdConfig extends AbsAdConfig {
    public AdSize mBannerSize;
    public String mContentUrl;
}
