// Stand-in for the Flurry SDK: what its ads share (no such class in the SDK). Nothing is fetched from a
// network: an ad space name fills, an empty one fails at FETCH with NO_AD_SPACE.
package com.flurry.android.ads;

import android.os.Handler;
import android.os.Looper;

final class FlurryAds {

    /** Error code of a fetch without an ad space name. */
    static final int NO_AD_SPACE = 1;

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FlurryAds() {
    }
}
