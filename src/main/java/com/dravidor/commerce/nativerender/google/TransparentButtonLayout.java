package com.dravidor.commerce.nativerender.google;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.dravidor.commerce.ads.nativeconfig.NativeAdViewBinder;

/**
 * Lays a transparent button over the whole ad. The button is the first child and has the binder's
 * call-to-action id, so a lookup of that id finds it before the ad's own button; it is raised
 * above the ad, so it is drawn on top and gets every touch.
 */
public class TransparentButtonLayout extends FrameLayout {

    public TransparentButtonLayout(Context context, NativeAdViewBinder viewBinder) {
        super(context);
        View button = new View(context);
        button.setId(viewBinder.getCallToActionId());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setClickable(true);
        button.setTranslationZ(100f);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
