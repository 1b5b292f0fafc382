/*
 * Media asset that also records pixel size; width and height stay 0 until set.
 */
package com.bribetra.sdk.model.media;

/**
 * An image to download, with its size when known (0 otherwise).
 */
public class ImageAsset extends MediaAsset {

    public int width;
    public int height;

    public ImageAsset(String url) {
        super(url);
    }
}
