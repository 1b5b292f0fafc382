package com.bribetra.sdk.vast.request;

import com.bribetra.sdk.model.request.RequestContext;
import com.bribetra.sdk.model.request.http.RequestCategory;
import com.bribetra.sdk.model.request.http.UrlRequest;
import com.bribetra.sdk.util.media.MediaRequestUtils;
import com.bribetra.sdk.vastmodel.element.media.VastMedia;
import com.bribetra.sdk.vastmodel.error.VastException;

import java.net.URL;
import java.util.Locale;

public final class ImageMediaRequest extends UrlRequest {

    public ImageMediaRequest(RequestContext env, VastMedia media, URL imageUrl) throws VastException {
        // The image URL is passed as a string, not as a URL object.
        super(env, RequestCategory.MEDIA, imageUrl.toString());

        MediaRequestHelper.fillMediaParams(this, media);
    }

    @Override
    public final String getKey() {
        // The key holds the size and the URL: 320 by 480 gives "MEDIA-320x480-<url>", so two
        // images of one size keep their own keys.
        int mediaWidth = MediaRequestUtils.getWidth(this);
        int mediaHeight = MediaRequestUtils.getHeight(this);

        // Locale.US keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US, "MEDIA-%dx%d-%s", mediaWidth, mediaHeight, this.getUrlString());
    }
}
