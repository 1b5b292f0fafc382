/*
 * A plain View with the two standard constructors, so it can be built in code or inflated from a
 * layout XML.
 */
package com.bribetra.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The AdChoices (privacy) icon of a native ad layout; clicks on it go to the ad.
 */
public class AdChoicesView extends View {

    public AdChoicesView(Context context) {
        super(context);
    }

    public AdChoicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
