// Stand-in for the MoPub SDK (com.mopub.nativeads.NativeImageHelper): puts an image into a view through the
// stand-in image loader (local images only, no network).
package com.mopub.nativeads;

import android.widget.ImageView;

import com.mopub.common.logging.MoPubLog;
import com.mopub.network.Networking;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

public class NativeImageHelper {

    public static void loadImageView(String url, final ImageView imageView) {
        Networking.getImageLoader(imageView.getContext()).get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                if (container.getBitmap() != null) {
                    imageView.setImageBitmap(container.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                MoPubLog.i("Failed to load image: " + error.getMessage());
            }
        });
    }
}
