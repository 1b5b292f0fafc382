/*
 * Keeps a cache of loaded native ads and a priority queue of requests still waiting for one,
 * shared by the pool and its PoolAdListener under the pool's own lock. A request is served from
 * the cache when a compatible ad is there; otherwise it waits. scheduleLoad starts at most one
 * load at a time, sized from the remote config. PoolAdListener then hands each delivered ad to the
 * waiting requests or caches it, and schedules the next load. Creating the pool, usually through
 * getInstance, starts the first load at once.
 */
package com.bribetra.sdk.nativead.pool;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bribetra.sdk.BribeTraNativeEventListener;
import com.bribetra.sdk.NativeAd;
import com.bribetra.sdk.NativeAdOptions;
import com.bribetra.sdk.config.ConfigManager;
import com.bribetra.sdk.controller.NativeAdController;
import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.bribetra.sdk.model.mediation.AdType;
import com.bribetra.sdk.model.config.AppConfig;
import com.bribetra.sdk.util.ErrorReporter;
import com.bribetra.sdk.util.Logger;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.Queue;

/**
 * Cette classe initie le chargement de publicités dont le chargement sera controllé par le Pool
 */
public class NativeAdLoadingPool {

    /**
     * Shared by every pool so the waiting queue serves higher priorities first.
     */
    private static final Comparator<PendingNativeAd> priorityOrder = new PendingAdComparator();

    @SuppressLint("StaticFieldLeak")
    private static volatile NativeAdLoadingPool instance = null;

    NativeAdOptions requestParams;

    private Context appContext;
    private ConfigManager settings;
    private PoolConfig config;

    private int initialBatch;

    private int batchSize;
    private int cacheSize;

    /**
     * Total ads delivered by loads; while it is zero, nextBatchSize uses the initial batch size
     * instead of the regular one.
     */
    int loadingCount;
    /**
     * True while a load is in flight; scheduleLoad starts nothing new until PoolAdListener clears
     * it on success or error.
     */
    boolean loading;

    Queue<NativeAd> readyAds;
    Queue<PendingNativeAd> pendingAds;

    private final BribeTraNativeEventListener listener;

    public NativeAdLoadingPool(Context context) {
        this(context, ConfigManager.getInstance(), null);
        // Starts loading right away, so the cache begins filling as soon as the pool exists.
        requestLoad();
    }

    /**
     * Initialise le pool; une configuration par défaut est utilisée si config est null
     */
    private NativeAdLoadingPool(Context context, ConfigManager settings, PoolConfig config) {
        this.appContext = null;
        this.settings = null;
        this.initialBatch = 0;
        this.batchSize = 0;
        this.cacheSize = 0;
        this.loadingCount = 0;
        this.loading = false;

        this.appContext = context.getApplicationContext();
        this.settings = settings;
        this.config = config;

        if (this.config == null) {
            this.config = new DefaultPoolConfig();
        }

        this.readyAds = new ArrayDeque<>();
        // Ordered by PendingAdComparator, so poll returns the highest-priority request first.
        this.pendingAds = new PriorityQueue<>(1, priorityOrder);
        this.listener = new PoolAdListener(this);
    }

    public static void initialize(Context context) {
        NativeAdLoadingPool.getInstance(context);
    }

    /**
     * lire la configuration du service de publicité
     */
    private void refreshConfig() {
        if (this.settings != null) {
            AppConfig params = this.settings.getConfig(true, true);
            // Re-read on each scheduleLoad; if settings is null, cacheSize stays 0, and
            // scheduleLoad returns before loading because any cache size is at least 0.
            this.initialBatch = AppConfig.getNativeInitialBatchSize(params);
            this.batchSize = AppConfig.getNativeBatchSize(params);
            this.cacheSize = AppConfig.getNativeCacheSize(params);
        }
    }

    final PendingNativeAd pollReadyAd() {
        PendingNativeAd pending;
        synchronized (this) {
            // Requests marked immediate are taken out and dropped; the loop stops at the first
            // other request or once the queue is empty, returning null then.
            do {
                pending = this.pendingAds.poll();
                if (pending != null && pending.isImmediate()) {
                    pending = null;
                }
            } while (pending == null && !this.pendingAds.isEmpty());
        }
        return pending;
    }

    private int nextBatchSize() {
        // The first batch uses the initial size and later ones the regular size, both capped at
        // 10: an initial size of 15 asks for 10 ads.
        return Math.min(this.loadingCount == 0 ? this.initialBatch : this.batchSize, 10);
    }

    /**
     * Récuperer l'instance (possiblement initialiser)
     */
    public static NativeAdLoadingPool getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // pool, and the locked check stops two threads each creating one.
        if (NativeAdLoadingPool.instance == null) {
            synchronized (NativeAdLoadingPool.class) {
                if (NativeAdLoadingPool.instance == null) {
                    NativeAdLoadingPool.instance = new NativeAdLoadingPool(context);
                }
            }
        }
        return NativeAdLoadingPool.instance;
    }

    private void requestLoad() {
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        // Allows both images and videos, so the refill fits any request; isCompatible filters ads
        // when they are handed out.
        builder.allowImage();
        builder.allowVideo();
        scheduleLoad(builder.build());
    }

    void scheduleLoad(NativeAdOptions params) {
        try {
            this.refreshConfig();
            synchronized (this) {
                // Stops loading once the cache holds cacheSize ads.
                if (this.readyAds.size() >= this.cacheSize) {
                    return;
                }
                if (!this.loading) {
                    this.loading = true;
                    // Copies the caller's options and only overrides the number of ads with the
                    // next batch size.
                    NativeAdOptions.Builder builder = new NativeAdOptions.Builder(params);
                    builder.setNumberOfAds(this.nextBatchSize());
                    this.requestParams = builder.build();

                    NativeAdLoadingPool.loadAds(this.appContext, this.requestParams, this.listener);
                }
            }
        } catch (Throwable t) {
            Logger.error("NativeAdLoadingPool.scheduleLoad", t);
            ErrorReporter.report(
                    "NativeAdLoadingPool.scheduleLoad",
                    AdType.NATIVE,
                    t
            );
        }
    }

    /**
     * Serves the pending ad: at once with the first compatible ready ad, then the pool is topped
     * up; otherwise it waits, by priority, for a load that brings a compatible ad.
     */
    public void addPendingAd(PendingNativeAd pending) {
        NativeAd ready = null;
        synchronized (this) {
            Iterator<NativeAd> it = this.readyAds.iterator();
            while (ready == null && it.hasNext()) {
                NativeAd ad = it.next();
                // Scans in arrival order and takes the first ad whose image and video content the
                // request allows.
                if (NativeAdLoadingPool.isCompatible((MediationNativeAd) ad, pending)) {
                    it.remove();
                    ready = ad;
                }
            }
            if (ready == null) {
                this.pendingAds.add(pending);
            }
        }
        if (ready != null) {
            // The ad is filled and the reload started outside the lock, so listener calls made by
            // fill do not run while holding it.
            pending.fill(ready);
            this.requestLoad();
        } else {
            // Loads with the waiting request's own options, so the next batch holds ads it
            // accepts.
            this.scheduleLoad(pending.getParams());
        }
    }

    /**
     * lance le chargement des publicités
     */
    private static void loadAds(Context context, NativeAdOptions requestParams, BribeTraNativeEventListener adListener) {
        NativeAdController.getInstance().loadNativeAds(context, requestParams, false,
                adListener
        );
    }

    /**
     * Vérifie que la publicité chargée correspond aux options du PendingNativeAd
     */
    static boolean isCompatible(MediationNativeAd nativeAd, PendingNativeAd pending) {
        // An ad with video needs a request that allows video, and an ad with an image needs one
        // that allows images; an ad with neither always fits. An image ad against a request
        // allowing only video gives false.
        if (nativeAd.hasVideo && !pending.getParams().allowsVideo()) {
            return false;
        }
        return !nativeAd.hasImage || pending.getParams().allowsImage();
    }

}
