/*
 * Builds ad load requests from configuration and sends a load to the loader for the configured ad
 * source. createRequest bundles its three inputs into an AdConfig2 inside an AdLoadRequest. load
 * picks a loader through selectLoader and passes it the config and listener. When the source has
 * no loader, load signals the config lock's error instead.
 */
package com.dravidor.commerce.base;

import com.dravidor.commerce.AdListener;
import com.dravidor.commerce.AdLoadRequest;
import com.dravidor.commerce.AdLock;
import com.dravidor.commerce.AdsParams;
import com.dravidor.commerce.ads.nativeconfig.AdInfoBean;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.dravidor.commerce.admob.AdmobAdFactory;
import com.dravidor.commerce.google.GoogleAdFactory;
import com.dravidor.commerce.facebook.FacebookAdFactory;
import com.dravidor.commerce.mopub.MoPubAdFactory;
import com.dravidor.commerce.yahoo.YahooAdFactory;

public class AdLoaderFactory {

    public static AdLoadRequest createRequest(AdsConfigTrs adsConfigTrs, AdsParams adsParams, AdLock adLock) {
        AdConfig2 config = new AdConfig2(adsConfigTrs, adsParams, adLock);
        return new AdLoadRequest(config);
    }


    /**
     * For an unknown source no loader is found. The AdInfoBean is discarded and the load fails
     * through the caller's lock; the listener gets no callback.
     */
    public static void load(AdConfig2 adConfig2, AdListener adListener) {
        // A new loader instance is created on each call, and nothing is cached between loads.
        AdLoader loader = selectLoader(adConfig2);
        if (loader != null) {
            loader.load(adConfig2, adListener);
        } else {
            new AdInfoBean(adConfig2, null);
            adConfig2.getAdLock().notifyError();
        }
    }

    // 按广告源选择加载器，未知广告源返回 null
    private static AdLoader selectLoader(AdConfig2 adsConfigWrapper) {
        AdLoader loader = null;

        AdsConfigTrs adsConfigTrs = adsConfigWrapper.getAdsConfigTrs();
        // Sources 1, 2, 3, 5 and 6 have loaders; any other value, such as 4, falls through the
        // switch and leaves loader null.
        switch (adsConfigTrs.getAdSource()) {
            case 1:
                loader = new AdmobAdFactory();
                break;
            case 2:
                loader = new FacebookAdFactory();
                break;
            case 3:
                loader = new MoPubAdFactory();
                break;
            case 5:
                loader = new GoogleAdFactory();
                break;
            case 6:
                loader = new YahooAdFactory();
                break;
        }
        return loader;
    }

}
