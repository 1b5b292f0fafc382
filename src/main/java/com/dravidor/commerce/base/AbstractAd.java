/*
 * Runs one network ad load under a timeout and turns the network's callbacks into listener events,
 * lock signals, reports and a stored record. loadAd saves the listener, starts a TimeoutTimer tied
 * to the shared AdCallbackImpl, and asks the subclass to load through loadAdbean. The subclass
 * reports back through that same callback object, which decides the outcome. A load before the
 * deadline wraps the network ad in an IAd, signals the AdLock and posts onAdLoad to the main
 * thread. A timeout or error destroys the ad and signals the lock's error. Flags on the outer
 * instance keep errors, load results, impressions and clicks from being handled twice.
 */
package com.dravidor.commerce.base;

import android.content.Context;

import common.util.log.AdLog;
import base.common.util.TimeoutTimer;
import app.statistic.EventReporter;

import com.dravidor.commerce.AdBehaveListener;
import com.dravidor.commerce.AdContConfig;
import com.dravidor.commerce.AdListener;
import com.dravidor.commerce.AdLock;
import com.dravidor.commerce.RewardListener;
import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.ads.ad.BannerAd;
import com.dravidor.commerce.ads.ad.IAd;
import com.dravidor.commerce.ads.ad.InterstitialAd;
import com.dravidor.commerce.ads.ad.NativeAd;
import com.dravidor.commerce.ads.ad.VideoAd;
import com.dravidor.commerce.ads.nativeconfig.AdInfoBean;
import com.dravidor.commerce.adcontrol.AdControlUtil;
import com.dravidor.commerce.adcontrol.dao.AdControlRecorder;
import com.dravidor.commerce.bean.AdLoadedBean;
import com.dravidor.commerce.config.AdConfig2;
import com.dravidor.commerce.config.AdContextWrapper;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.dravidor.commerce.thread.ThreadExecutorProxy;

public abstract class AbstractAd implements AdInterface {

    /**
     * Wrapper built by createAd once a load arrives; it is null until then, and the reward
     * callbacks skip forwarding while it is null.
     */
    private IAd mIAd;

    /**
     * mLoading and mLoaded are written together by setLoading(boolean, boolean); setLoaded marks
     * the ad loaded as soon as the network reports a load, even one that arrives after the
     * timeout.
     */
    private boolean mLoading = false;
    private boolean mLoaded = false;
    /**
     * These four flags are set by the callback and never cleared in this class, so only the first
     * load result, impression, click and error are handled.
     */
    private boolean mLoadFinish = false;
    private boolean mShowAd = false;
    private boolean mClickAd = false;
    private boolean onError = false;

    private final String mAdUnitId;

    private final AdLock mAdLock;

    /**
     * Numeric form of the config's position string, used in every event report and in impression
     * records.
     */
    private final int mAdPosition;


    /**
     * Integer codes matching the ADTYPE values, e.g. VIDEO is 4, the same as
     * ADTYPE.VIDEO.getValue().
     */
    public static final int NATIVE = 1;
    public static final int BANNER = 2;
    public static final int FULL_SCREEN = 3;
    public static final int VIDEO = 4;


    /**
     * The subclass starts the network request here and must report loads, errors, impressions and
     * clicks through the given callback.
     */
    protected abstract void loadAdbean(AdCallbackImpl adCallback);

    public abstract boolean checkLoadAdEnv(Context context);

    public final AdConfig2 mAdsConfigWrapper;

    public AbstractAd(AdConfig2 config) {
        mAdsConfigWrapper = config;
        mAdUnitId = mAdsConfigWrapper.getAdsConfigTrs().getAdUnitId();
        // One callback object serves every load of this instance and reads the outer fields
        // directly.
        mLoadAdCallbackImpl = new AdCallbackImpl();
        mAdContext = config.getAdsParams().mAdContextWrapper;
        mAdLock = mAdsConfigWrapper.getAdLock();
        // Integer.parseInt throws NumberFormatException if the position is not a plain integer
        // string, so construction fails for such a config.
        mAdPosition = Integer.parseInt(mAdsConfigWrapper.getAdsConfigTrs().getAdPosition());
    }

    public AdContextWrapper getAdContext() {
        return mAdContext;
    }

    public final AdContextWrapper mAdContext;

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public AdsConfigTrs getAdsConfigTrs() {
        return mAdsConfigWrapper.getAdsConfigTrs();
    }

    private String getAdPosition() {
        return mAdsConfigWrapper.getAdsConfigTrs().getAdPosition();
    }

    private void setLoading(boolean loading, boolean loaded) {
        mLoading = loading;
        mLoaded = loaded;
    }

    public String getPosition() {
        return mAdsConfigWrapper.getAdsConfigTrs().getAdPosition();
    }

    protected final boolean isAdLoaded() {
        return mLoaded;
    }

    protected final boolean isLoading() {
        return mLoading;
    }


    /**
     * Package-visible so that AdLoadNotifier can reach it through AdCallbackImpl.outer.
     */
    AdListener mAdListener;
    private final AdCallbackImpl mLoadAdCallbackImpl;

    /**
     * Must run before any callback, because the callbacks read mAdListener and timeoutTask.
     */
    @Override
    public void loadAd(AdListener adListener) {
        AdInfoBean adInfoBean = new AdInfoBean(mAdsConfigWrapper, null);
        // The R00 report uses an AdInfoBean with no ad, since none exists yet.
        EventReporter.report(mAdContext, "R00", adInfoBean.getAdUnitId(), adInfoBean.getAdSource() + "", adInfoBean.getAdType() + "", "", mAdPosition + "", "");
        mAdListener = adListener;
        long timeout = mAdsConfigWrapper.getAdsParams().mTimeOut;
        AdLog.debug(getAdPosition(), "广告超时时间：", timeout + "");
        // The timer is started and handed to the callback before loadAdbean, so a subclass that
        // calls back synchronously still finds a timer to cancel.
        TimeoutTimer timeoutTask = new TimeoutTimer();
        // mLoadAdCallbackImpl is the timer's Callback; its onTimeout override routes into
        // handleError with TIME_OUT.
        timeoutTask.start(timeout, mLoadAdCallbackImpl, null);
        mLoadAdCallbackImpl.setTimeoutTask(timeoutTask);
        AdLog.debug(getAdPosition(), "startLoadAd", "info->", mAdsConfigWrapper.toString());
        loadAdbean(mLoadAdCallbackImpl);
    }

    /**
     * onAdLoaded calls this first, so a timeout that fires afterwards is ignored by handleError.
     */
    public final void setLoaded() {
        setLoading(false, true);
    }

    private void setLoading(boolean b) {
        mLoading = b;
    }

    /**
     * 广告回调：加载、失败、超时、展示、点击、关闭及激励视频事件
     */
    public class AdCallbackImpl extends TimeoutTimer.Callback implements AdContConfig, AdBehaveListener, RewardListener {
        // 外部广告对象，供主线程回调使用
        final AbstractAd outer = AbstractAd.this;

        private TimeoutTimer timeoutTask;

        /**
         * Acts only on the first failure and only while nothing has loaded: it cancels the timer,
         * destroys this ad and signals the lock. An error after a success, or a second error, does
         * nothing.
         */
        public void handleError(AdInterface ad, StatusCode errorCode) {
            if (isAdLoaded() || AbstractAd.this.onError) {
                return;
            }
            onError = true;
            AdLog.error(getAdPosition(), "AbstractAd", "Ad error->", errorCode.toString(), " ", mAdsConfigWrapper.toString());
            timeoutTask.cancel();
            destroy();
            mAdLock.notifyError();
        }

        public void setTimeoutTask(TimeoutTimer task) {
            timeoutTask = task;
        }

        public void onAdLoaded(AdInterface ad) {
            // Runs before the mLoadFinish check so that any later timeout or error is ignored by
            // handleError.
            setLoaded();
            if (mLoadFinish) {
                // 已处理过加载结果，只取消超时计时
                timeoutTask.cancel();
                return;
            }
            // getAdType picks the IAd wrapper; each wrapper gets this callback, so its later
            // events come back here.
            mIAd = createAd(getAdType(), ad);
            AdInfoBean adInfoBean = new AdInfoBean(mAdsConfigWrapper, mIAd);

            EventReporter.report(mAdContext, "F00", adInfoBean.getAdUnitId(), adInfoBean.getAdSource() + "", adInfoBean.getAdType() + "", "", mAdPosition + "", "");
            mLoadFinish = true;

            // If the deadline has already passed, the timeout path has already signalled failure,
            // so the late ad is reported as F01 and destroyed instead of being delivered.
            if (timeoutTask.isTimedOut()) {
                AdLog.info(getAdPosition(), "AbstractAd", "Ad time out->", mAdsConfigWrapper.toString());
                EventReporter.report(mAdContext, "F01", adInfoBean.getAdUnitId(), adInfoBean.getAdSource() + "", adInfoBean.getAdType() + "", "", mAdPosition + "", "");
                ad.destroy();
                return;
            }
            AdLog.info(getAdPosition(), "AbstractAd", "Ad loaded->", mAdsConfigWrapper.toString());
            // Success order: stop the timer, release the lock, store the AdLoadedBean record,
            // report F02, then notify the listener.
            timeoutTask.cancel();
            mAdLock.notifySuccess();
            AdLoadedBean adLoadedBean = new AdLoadedBean(mAdsConfigWrapper);
            new AdControlRecorder(mAdContext).save(adLoadedBean);
            AdLog.verbose("create AdLoadedBean item: " + adLoadedBean);
            EventReporter.report(mAdContext, "F02", adInfoBean.getAdUnitId(), adInfoBean.getAdSource() + "", adInfoBean.getAdType() + "", "", mAdPosition + "", "");

            // The listener's onAdLoad is posted to the main thread rather than called on the
            // callback's thread.
            ThreadExecutorProxy.getInstance().runOnMainThread(new AdLoadNotifier(this, adInfoBean));

        }


        /**
         * Only the first impression is recorded in AdControlUtil and reaches the listener; repeats
         * return early.
         */
        public void onAdImpression(AdInterface ad) {
            if (mShowAd)
                return;

            AdLog.debug(getAdPosition(), "AbstractAd", "Ad onImpression->", mAdsConfigWrapper.toString());
            AdControlUtil.recordImpression(mAdPosition, mAdContext);
            mShowAd = true;
            ad.getAdObject();
            AdInfoBean adInfoBean = new AdInfoBean(mAdsConfigWrapper, mIAd);
            EventReporter.report(mAdContext, "D00", adInfoBean.getAdUnitId(), adInfoBean.getAdSource() + "", adInfoBean.getAdType() + "", "", mAdPosition + "", "");
            mAdListener.onAdShowed(adInfoBean);
        }

        /**
         * The cast holds only when createAd built a VideoAd, that is, for ADTYPE.VIDEO.
         */
        @Override
        public void onRewarded() {
            if (mIAd != null) {
                ((VideoAd) mIAd).onRewarded();
            }
        }

        @Override
        public void onRewardedVideoAdClosed() {
            if (mIAd != null) {
                ((VideoAd) mIAd).onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onRewardedVideoStarted() {
            if (mIAd != null) {
                ((VideoAd) mIAd).onRewardedVideoStarted();
            }
        }


        /**
         * 广告关闭
         */
        public void onAdClosed(AdInterface ad) {
            // Unlike impressions and clicks, closes are not deduplicated; each one reaches the
            // listener.
            ad.getAdObject();
            AdInfoBean adInfoBean = new AdInfoBean(mAdsConfigWrapper, mIAd);
            mAdListener.onAdClosed(adInfoBean);
        }


        @Override
        public void onTimeout() {
            this.handleError(null, StatusCode.TIME_OUT);
        }

        /**
         * Only the first click is reported and passed to the listener.
         */
        public void onAdClicked(AdInterface ad) {
            if (mClickAd)
                return;
            mClickAd = true;
            ad.getAdObject();
            AdInfoBean adInfoBean = new AdInfoBean(mAdsConfigWrapper, mIAd);
            EventReporter.report(mAdContext, "C00", adInfoBean.getAdUnitId(), adInfoBean.getAdSource() + "", adInfoBean.getAdType() + "", "", mAdPosition + "", "");
            mAdListener.onAdClicked(adInfoBean);
        }

    }

    /**
     * Maps the subclass's ADTYPE to its wrapper; the native and banner wrappers also take the
     * context wrapper. It returns null only when no case matches.
     */
    private IAd createAd(ADTYPE type, AdInterface ad) {
        switch (type) {
            case NATIVE:
                return new NativeAd(mAdContext, mLoadAdCallbackImpl, ad);
            case VIDEO:
                return new VideoAd(mLoadAdCallbackImpl, ad);
            case BANNER:
                return new BannerAd(mAdContext, mLoadAdCallbackImpl, ad);
            case FULL_SCREEN:
                return new InterstitialAd(mLoadAdCallbackImpl, ad);
        }
        return null;
    }


}
