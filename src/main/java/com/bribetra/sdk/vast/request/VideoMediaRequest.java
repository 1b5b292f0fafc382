package com.bribetra.sdk.vast.request;

import com.bribetra.sdk.model.request.RequestContext;
import com.bribetra.sdk.model.request.http.DownloadRequest;
import com.bribetra.sdk.model.request.http.RequestCategory;
import com.bribetra.sdk.vastmodel.element.media.VastMedia;
import com.bribetra.sdk.vastmodel.error.VastException;

import java.net.URL;

/**
 * Downloads a VAST video file and carries its media data in the same parameters as image requests,
 * so tracking events can be read back from it.
 */
public final class VideoMediaRequest extends DownloadRequest {

    public VideoMediaRequest(RequestContext env, VastMedia media, URL videoUrl) throws VastException {
        super(env, RequestCategory.MEDIA, true, videoUrl);

        // Runs after the parent constructor has set up the request, then adds the media parameters
        // to it.
        MediaRequestHelper.fillMediaParams(this, media);
    }
}
