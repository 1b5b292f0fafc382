/*
 * Holds one asset's download settings. Every field except the URL is set after construction.
 */
package com.bribetra.sdk.model.media;

import java.util.Map;

/**
 * A media file of an ad to download: its URL, its download priority (lower first), its metadata,
 * and the retries and timeouts of the download.
 */
public class MediaAsset {

    public final String url;
    /**
     * Starts at 0 like maxRetries and both timeouts; metadata starts null until assigned.
     */
    public int priority;
    public Map<String, String> metadata;
    public int maxRetries;
    private int connectTimeout;
    private int readTimeout;

    public MediaAsset(String url) {
        this.url = url;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

}
