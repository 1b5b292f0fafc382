/*
 * Base of the creative types; each creative keeps the ad it belongs to, set once at construction.
 */
package com.bribetra.sdk.vastmodel.element.media;

import com.bribetra.sdk.vastmodel.element.ad.VastAd;

/**
 * A creative of a VAST ad.
 */
public abstract class VastCreative {

    public final VastAd ad;

    protected VastCreative(VastAd ad) {
        this.ad = ad;
    }
}
