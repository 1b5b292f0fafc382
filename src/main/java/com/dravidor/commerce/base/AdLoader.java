package com.dravidor.commerce.base;

import com.dravidor.commerce.AdListener;
import com.dravidor.commerce.config.AdConfig2;

/**
 * One implementation per ad source; AdLoaderFactory picks it by source code.
 */
public interface AdLoader {
    void load(AdConfig2 config, AdListener listener);
}
