// Stand-in for Facebook Audience Network (com.facebook.ads.AdSize): banner sizes in dp (-1 = the parent's width).
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_320_50 = new AdSize(320, 50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(-1, 90);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(-1, 250);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
