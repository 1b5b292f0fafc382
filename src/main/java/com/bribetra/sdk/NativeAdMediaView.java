/*
 * A plain View with the two standard constructors, so it can be created in code or inflated from
 * layout XML.
 */
package com.bribetra.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The media (image or video) part of a native ad layout; clicks on it go to the ad.
 */
public class NativeAdMediaView extends View {

    public NativeAdMediaView(Context context) {
        super(context);
    }

    public NativeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
