/*
 * Lazily created singleton that builds download descriptors for native ad images and videos. Each
 * asset gets a priority from its asset type, size and metadata from the source when present, and
 * retry and timeout values read from the app config through applyDefaults. A per-type enabled map,
 * seeded in the constructor, records which asset kinds are switched on; it is a plain HashMap with
 * no locking.
 */
package com.bribetra.sdk.mediation.nativead;

import com.bribetra.sdk.NativeAd;
import com.bribetra.sdk.mediation.nativead.MediationNativeAd;

import java.util.HashMap;
import java.util.Map;

public class NativeAdImageHelper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile NativeAdImageHelper instance = null;
    private com.bribetra.sdk.config.ConfigManager config;
    private Map<NativeAdAssetType, Boolean> enabledAssets;

    private NativeAdImageHelper() {
        this.enabledAssets = new HashMap<>();
        this.config = com.bribetra.sdk.config.ConfigManager.getInstance();

        // Default enabled assets
        this.setAssetEnabled(NativeAdAssetType.ICON, true);
        this.setAssetEnabled(NativeAdAssetType.COVER_IMAGE, true);

        // Default disabled assets
        this.setAssetEnabled(NativeAdAssetType.COVER_VIDEO, false);
    }

    public static NativeAdImageHelper getInstance() {
        if (NativeAdImageHelper.instance == null) {
            synchronized (NativeAdImageHelper.class) {
                if (NativeAdImageHelper.instance == null) {
                    NativeAdImageHelper.instance = new NativeAdImageHelper();
                }
            }
        }

        return NativeAdImageHelper.instance;
    }

    /**
     * AD_CHOICES_ICON gets 10, ICON 25, COVER_IMAGE 50 and COVER_VIDEO 75; the default branch also
     * returns 50.
     */
    public static int getAssetPriority(NativeAdAssetType assetType) {
        switch (assetType) {
            case ICON:
                return 25;
            case COVER_IMAGE:
                return 50;
            case COVER_VIDEO:
                return 75;
            case AD_CHOICES_ICON:
                return 10;
            default:
                return 50;
        }
    }

    public final boolean isAssetEnabled(NativeAdAssetType assetType) {
        Boolean enabledAsset = this.enabledAssets.get(assetType);
        // Types never set, such as AD_CHOICES_ICON, map to null and read as disabled.
        if (enabledAsset == null) {
            return false;
        } else {
            return enabledAsset;
        }
    }

    public final void setAssetEnabled(NativeAdAssetType assetType, boolean value) {
        this.enabledAssets.put(assetType, value);
    }

    public final com.bribetra.sdk.model.media.ImageAsset createImageInfo(NativeAd.Image image) {
        // fromImageType throws IllegalStateException for image types other than ICON and COVER, so
        // such images fail here before any asset is built.
        NativeAdAssetType assetType = NativeAdAssetType.fromImageType(image.getType());

        com.bribetra.sdk.model.media.ImageAsset imageInfo = new com.bribetra.sdk.model.media.ImageAsset(image.getUrl());

        imageInfo.priority = NativeAdImageHelper.getAssetPriority(assetType);

        // Size is copied only when both width and height are known; if one is missing, both stay
        // unset.
        if (image.getWidth() != null && image.getHeight() != null) {
            imageInfo.width = image.getWidth();
            imageInfo.height = image.getHeight();
        }

        // Only mediation images carry metadata; other Image implementations leave it unset.
        if (image instanceof MediationNativeAd.MediationNativeAdImage) {
            imageInfo.metadata = ((MediationNativeAd.MediationNativeAdImage) image).metadata;
        }

        this.applyDefaults(imageInfo);

        return imageInfo;
    }

    public final com.bribetra.sdk.model.media.MediaAsset createVideoInfo(MediationNativeAd.MediationNativeAdVideo v) {
        com.bribetra.sdk.model.media.MediaAsset videoInfo = new com.bribetra.sdk.model.media.MediaAsset(v.url);

        videoInfo.priority = NativeAdImageHelper.getAssetPriority(NativeAdAssetType.COVER_VIDEO);

        videoInfo.metadata = v.metadata;

        this.applyDefaults(videoInfo);

        return videoInfo;
    }

    public final void applyDefaults(com.bribetra.sdk.model.media.MediaAsset asset) {
        // The config is read on every call, so a config change affects every asset built after it.
        com.bribetra.sdk.model.config.AppConfig config = this.config.getConfig(true, true);

        asset.maxRetries = config.nativeAssetMaxRetries;
        asset.setConnectTimeout(config.nativeAssetConnectTimeout);
        asset.setReadTimeout(config.nativeAssetReadTimeout);
    }

    public enum NativeAdAssetType {
        ICON,
        COVER_IMAGE,
        COVER_VIDEO,
        AD_CHOICES_ICON;

        public static NativeAdAssetType[] getAll() {
            // Returns a fresh array on each call, so callers may change it without touching the
            // enum.
            return NativeAdAssetType.values().clone();
        }

        public static NativeAdAssetType fromImageType(NativeAd.Image.Type imageType) {
            switch (imageType) {
                case ICON:
                    return ICON;
                case COVER:
                    return COVER_IMAGE;
                default:
                    throw new IllegalStateException("Unknown image type '" + imageType + "'.");
            }
        }
    }
}
