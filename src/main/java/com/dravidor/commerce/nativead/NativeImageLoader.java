package com.dravidor.commerce.nativead;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dravidor.commerce.thread.ThreadExecutorProxy;
import com.mopub.common.Preconditions;

public class NativeImageLoader {

    /**
     * Both arguments may be null; neither case throws, because NoThrow only logs.
     */
    public static void load(@Nullable BaseNativeAd.ImageInfo imageInfo, @Nullable final ImageView imageView) {

        final String url;

        if (imageInfo != null) {
            url = imageInfo.getUrl();
        } else {
            url = null;
        }
        // The view is checked first, so a null view with a null url returns without touching
        // anything.
        if (!Preconditions.NoThrow.checkNotNull(imageView, "Cannot load image into null ImageView")) {
            return;
        }
        // The view keeps the url of its latest image, so a late answer for an earlier one is dropped.
        imageView.setTag(url);
        if (!Preconditions.NoThrow.checkNotNull(url, "Cannot load image with null url")) {
            // A missing url, including a null imageInfo, clears the view so no stale image stays.
            imageView.setImageDrawable(null);
            return;
        }
        // The request is posted to the main thread, so it runs after this method returns.
        ThreadExecutorProxy.getInstance().runOnMainThread(new ImageLoadTask(imageView, url));
    }
}
