package com.dravidor.commerce.ads.ad;

/**
 * A loaded ad as the app gets it inside AdInfoBean.
 */
public interface IAd {
}
