/*
 * Delivers a Volley image result for one ImageLoadTask back to its view, checking the view's tag
 * so that only the latest requested url is applied.
 */
package com.dravidor.commerce.nativead;

import android.widget.ImageView;

import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

import common.util.log.AdLog;

/**
 * Volley callback that writes the fetched bitmap into the task's ImageView, unless the view has
 * since been given another url.
 */
class ImageLoadListener implements ImageLoader.ImageListener {
    final ImageLoadTask loadTask;

    ImageLoadListener(ImageLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The tag holds the url most recently asked of this view; if it has changed, this older
        // answer is ignored and the newer image is kept.
        if (!loadTask.url.equals(loadTask.imageView.getTag())) {
            return;
        }
        AdLog.exception("Failed to load image.", volleyError);
        loadTask.imageView.setImageDrawable(null);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        if (!loadTask.url.equals(loadTask.imageView.getTag())) {
            return;
        }
        // Volley first calls back immediately with any cached bitmap, which may be null, and calls
        // again when a network fetch completes; only that later call warns.
        if (!isImmediate) {
            AdLog.warn("Image was not loaded immediately into your ad view. You should call preCacheImages as part of your custom event loading process.");
        }

        loadTask.imageView.setImageBitmap(imageContainer.getBitmap());
        loadTask.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
