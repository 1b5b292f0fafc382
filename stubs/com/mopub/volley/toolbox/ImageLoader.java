// Stand-in for Volley as bundled in the MoPub SDK (com.mopub.volley.toolbox.ImageLoader), with no network:
// it decodes local files (a path or a file: URL), draws the MoPub stand-in's own images (mopub-local: URLs)
// as a plain square, and fails any other URL with a VolleyError. Like Volley, it answers at once from its
// cache (with a null bitmap on a miss), then delivers a miss on the main looper.
package com.mopub.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.mopub.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class ImageLoader {

    public interface ImageListener {
        void onResponse(ImageContainer container, boolean isImmediate);

        void onErrorResponse(VolleyError error);
    }

    public class ImageContainer {
        private Bitmap bitmap;

        ImageContainer(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * The map has no size bound, unlike Volley, which caches through the ImageCache given to its
     * constructor.
     */
    private final Map<String, Bitmap> cache = new HashMap<>();

    /**
     * There is no main-thread check, unlike Volley's ImageLoader.get, which throws
     * IllegalStateException when called off the main thread.
     */
    public ImageContainer get(final String url, final ImageListener listener) {
        Bitmap cached = cache.get(url);
        final ImageContainer container = new ImageContainer(cached);
        listener.onResponse(container, true);
        if (cached == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        container.bitmap = decode(url);
                        cache.put(url, container.bitmap);
                        listener.onResponse(container, false);
                    } catch (VolleyError error) {
                        listener.onErrorResponse(error);
                    }
                }
            });
        }
        return container;
    }

    private static Bitmap decode(String url) throws VolleyError {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("mopub-local".equals(scheme)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
            return bitmap;
        }
        if (scheme == null || "file".equals(scheme)) {
            Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
            if (bitmap == null) {
                throw new VolleyError("Cannot decode image " + url);
            }
            return bitmap;
        }
        throw new VolleyError("No network: cannot fetch " + url);
    }
}
