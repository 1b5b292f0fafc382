/*
 * Yahoo native ad that fetches a FlurryAdNative on the main thread through YahooNativeFetchTask,
 * with YahooNativeLoadListener receiving the results. checkLoadAdEnv first needs the base app id
 * check to pass, then confirms that the Flurry native class loads. Each load destroys the previous
 * native ad before the task creates a new one.
 */
package com.dravidor.commerce.yahoo;

import android.content.Context;

import com.dravidor.commerce.base.AbstractAd;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.thread.ThreadExecutorProxy;
import com.flurry.android.ads.FlurryAdNative;

import java.util.ArrayList;
import java.util.List;

import common.util.log.AdLog;

public class YahooNativeAd extends AbsYahooNativeAd {
    FlurryAdNative nativeAd;

    public YahooNativeAd(AdConfig2 adParams) {
        super(adParams);
    }

    @Override
    public boolean checkLoadAdEnv(Context ctx) {
        // The app id check runs first, so no reflection is tried without a configured id.
        if (!super.checkLoadAdEnv(ctx)) {
            return false;
        }
        List<String> shows = new ArrayList<String>();
        shows.add("com.flurry.android.ads.FlurryAdNative");

        if (shows.isEmpty()) {
            AdLog.i(getPosition(), "loadYahooNative", "ad show type error,");
            return false;
        } else {
            // Each listed class must load by reflection. The first one that fails ends the check
            // with false.
            try {
                for (String className : shows) {
                    Class<?> clzz = Class.forName(className);
                    AdLog.d(getPosition(), "loadYahooNative", className, ", " , clzz.getName());
                }
                return true;
            } catch (Throwable e) {
                AdLog.e(getPosition(), "loadYahooNative", "Yahoo SDK does not exist!");
                return false;
            }
        }
    }

    @Override
    public void destroy() {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
    }

    @Override
    protected void loadAdbean(AbstractAd.AdCallbackImpl callback) {
        // A new listener for each load ties this ad to the current callback.
        YahooNativeLoadListener listener = new YahooNativeLoadListener(this, callback);
        // The old ad is destroyed here, but the field keeps pointing at it until the task replaces
        // it on the main thread.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        Runnable task = new YahooNativeFetchTask(this, listener);
        ThreadExecutorProxy.getInstance().runOnMainThread(task);
    }

}
