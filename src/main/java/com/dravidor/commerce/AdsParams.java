/*
 * Plain mutable holder that the app fills before loading; loaders read the network config they
 * need from its public fields.
 */
package com.dravidor.commerce;

import com.dravidor.commerce.config.AdContextWrapper;
import com.dravidor.commerce.config.adscfg.AbsAdConfig;
import com.dravidor.commerce.config.adscfg.AdmobAdConfig;
import com.dravidor.commerce.config.adscfg.FacebookAdConfig;
import com.dravidor.commerce.config.adscfg.GoogleAdConfig;
import com.dravidor.commerce.config.adscfg.MoPubAdConfig;

/**
 * The app's side of a load: its context, the timeout and the per-network settings (each may be
 * null).
 */
public class AdsParams {
    public AdContextWrapper mAdContextWrapper;
    /** Milliseconds until a load counts as failed. */
    public long mTimeOut;
    public AdmobAdConfig mAdmobAdConfig;
    public GoogleAdConfig mGoogleAdConfig;
    public FacebookAdConfig mFacebookAdConfig;
    public MoPubAdConfig mMoPubAdConfig;
    /**
     * Typed as the base AbsAdConfig, while each of the other networks has its own config class.
     */
    public AbsAdConfig mYahooAdConfig;
}
