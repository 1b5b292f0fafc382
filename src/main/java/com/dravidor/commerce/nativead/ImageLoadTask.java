/*
 * Fetches one url through the shared Volley image loader and hands the result to an
 * ImageLoadListener, which applies it to the view.
 */
package com.dravidor.commerce.nativead;

import android.widget.ImageView;

import com.mopub.network.Networking;
import com.mopub.volley.toolbox.ImageLoader;

final class ImageLoadTask implements Runnable {
    final String url;
    final ImageView imageView;

    ImageLoadTask(ImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void run() {
        final ImageLoader imageLoader = Networking.getImageLoader(imageView.getContext());
        imageLoader.get(url, new ImageLoadListener(this));
    }
}
