// Stand-in for the MoPub SDK (com.mopub.common.util.Drawables): the SDK's own icons, drawn as plain shapes.
package com.mopub.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public enum Drawables {
    NATIVE_PRIVACY_INFORMATION_ICON(40, Color.GRAY);

    private final int size;
    private final int color;

    Drawables(int size, int color) {
        this.size = size;
        this.color = color;
    }

    /**
     * Gives a plain grey 40-pixel square, not the SDK's privacy icon image.
     */
    public Drawable createDrawable(Context context) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
