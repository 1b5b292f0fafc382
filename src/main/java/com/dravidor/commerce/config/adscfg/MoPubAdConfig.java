package com.dravidor.commerce.config.adscfg;

import android.location.Location;

import com.mopub.nativeads.RequestParameters;

import java.util.EnumSet;

/**
 * MoPub settings: targeting keywords, the native assets to ask for and a location (each may be
 * null).
 */
public class MoPubAdConfig extends AbsAdConfig {
    public String mKeyWords;
    public EnumSet<RequestParameters.NativeAdAsset> mAssetsSet;
    public Location mLocation;
}
