// Stand-in for the MoPub SDK (com.mopub.network.Networking): hands out the one stand-in image loader.
package com.mopub.network;

import android.content.Context;

import com.mopub.volley.toolbox.ImageLoader;

public class Networking {

    private static ImageLoader imageLoader;

    /**
     * The context is ignored, unlike the MoPub SDK, which uses it to build its request queue.
     */
    public static synchronized ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }
}
