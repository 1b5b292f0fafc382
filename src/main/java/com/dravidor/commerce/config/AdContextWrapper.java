package com.dravidor.commerce.config;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context ads are built with; getActivity() is the Activity when the app gave one, else null
 * (interstitials, videos and some banners need it).
 */
public class AdContextWrapper extends ContextWrapper {
    private final Activity mActivity;

    public AdContextWrapper(Context context) {
        super(context);
        mActivity = context instanceof Activity ? (Activity) context : null;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
