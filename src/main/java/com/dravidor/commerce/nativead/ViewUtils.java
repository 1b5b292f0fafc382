/*
 * Helpers that fill native ad views and return quietly on null input.
 */
package com.dravidor.commerce.nativead;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.NativeImageHelper;

import common.util.log.AdLog;

public class ViewUtils {

    public static void setTextSafely(@Nullable TextView view, @Nullable String text) {
        if (view == null) {
            AdLog.warn("Attempted to add text (" + text + ") to null TextView.");
            return;
        }
        // Cleared first, so a null text leaves the view empty rather than showing the old text.
        view.setText(null);
        if (text == null) {
            MoPubLog.i("Attempted to set TextView contents to null.");
        } else {
            view.setText(text);
        }
    }


    public static void setImageSafely(ImageView imageView, BaseNativeAd.ImageInfo imageInfo) {
        if (imageView == null || imageInfo == null) {
            return;
        }

        final String url = imageInfo.getUrl();
        // With no url the view is emptied, loses its click listener and turns invisible, still
        // taking its layout space.
        if (url == null) {
            // 图片url为null，隐藏
            imageView.setImageDrawable(null);
            imageView.setOnClickListener(null);
            imageView.setVisibility(View.INVISIBLE);
            return;
        }

        final Context context = imageView.getContext();
        if (context == null) {
            // Without a context the view is left as it was, neither loaded nor shown.
            return;
        }
        NativeImageHelper.loadImageView(imageInfo.getUrl(), imageView);
        // Made visible once the load is started, which also undoes an earlier hide for a null url.
        imageView.setVisibility(View.VISIBLE);
    }

}
