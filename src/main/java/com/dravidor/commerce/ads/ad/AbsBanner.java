/*
 * Base for banner ads: it reports ADTYPE.BANNER and makes subclasses implement startRefresh and
 * stopRefresh, which BannerAd calls for the app.
 */
package com.dravidor.commerce.ads.ad;

import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;

public abstract class AbsBanner extends AbstractAd {

    public AbsBanner(AdConfig2 config) {
        super(config);
    }

    public abstract void startRefresh();

    public abstract void stopRefresh();

    @Override
    public ADTYPE getAdType() {
        return ADTYPE.BANNER;
    }
}
