/*
 * Checks how NativeImageLoader and ViewUtils fill Android views with ad images and texts under
 * Robolectric. Each test writes small PNGs into the app's cache folder and passes their paths to
 * the loader inside BaseNativeAd.ImageInfo. It then runs the main looper so that posted results
 * reach the views before the assertions. The second test checks that when one view gets two loads
 * in a row, the image of the later request is the one that stays.
 */
package com.dravidor.commerce.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class NativeImageTest {

    @Test
    public void imagesAndTextGoIntoViews() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File png = new File(context.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 4 by 4 ARGB bitmap compressed to PNG at quality 100 gives the loader a real file
            // to decode.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ImageView loaded = new ImageView(context);
        NativeImageLoader.load(new BaseNativeAd.ImageInfo(png.getPath(), 4, 4), loaded);
        // The drawable is only asserted after the main looper has run the messages that the load
        // posted.
        ShadowLooper.idleMainLooper();
        assertNotNull(loaded.getDrawable());
        // A null ImageInfo clears the view, which removes the image set just before.
        NativeImageLoader.load(null, loaded);
        assertNull(loaded.getDrawable());

        TextView text = new TextView(context);
        ViewUtils.setTextSafely(text, "Install");
        assertEquals("Install", text.getText().toString());
        ViewUtils.setTextSafely(text, null);
        assertEquals("", text.getText().toString());

        ImageView image = new ImageView(context);
        ViewUtils.setImageSafely(image, new BaseNativeAd.ImageInfo(null, 0, 0));
        assertEquals(View.INVISIBLE, image.getVisibility());
        ViewUtils.setImageSafely(image, new BaseNativeAd.ImageInfo("file://" + png.getPath(), 4, 4));
        ShadowLooper.idleMainLooper();
        assertNotNull(image.getDrawable());
        assertEquals(View.VISIBLE, image.getVisibility());
    }

    /**
     * Writes a size by size PNG under the given name in the cache folder and describes it by its
     * plain path and size.
     */
    private static BaseNativeAd.ImageInfo png(Context context, String name, int size) throws Exception {
        File png = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new BaseNativeAd.ImageInfo(png.getPath(), size, size);
    }

    @Test
    public void aLateImageOfTheViewsEarlierAdIsDropped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BaseNativeAd.ImageInfo first = png(context, "first.png", 4), next = png(context, "next.png", 8);
        // next is first loaded once into a throwaway view. The view then asks for first and,
        // straight after, for next. The 8 pixel width shows that the earlier request for first did
        // not overwrite the newer image.
        NativeImageLoader.load(next, new ImageView(context));
        ShadowLooper.idleMainLooper();
        ImageView view = new ImageView(context);
        NativeImageLoader.load(first, view);
        NativeImageLoader.load(next, view);
        ShadowLooper.idleMainLooper();
        assertEquals(8, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
