/*
 * Base for video ads: it reports ADTYPE.VIDEO and makes subclasses implement show.
 */
package com.dravidor.commerce.ads.ad;

import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;

public abstract class AbsVideo extends AbstractAd {

    public AbsVideo(AdConfig2 config) {
        super(config);
    }

    public abstract void show();

    @Override
    public ADTYPE getAdType() {
        return ADTYPE.VIDEO;
    }
}
