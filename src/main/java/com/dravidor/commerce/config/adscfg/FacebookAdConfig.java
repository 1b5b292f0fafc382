package com.dravidor.commerce.config.adscfg;

import com.facebook.ads.AdSize;

/**
 * Facebook settings: the banner size (may be null).
 */
public class FacebookAdConfig extends AbsAdConfig {
    public AdSize mBannerSize;
}
