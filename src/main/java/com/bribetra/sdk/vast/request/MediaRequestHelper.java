package com.bribetra.sdk.vast.request;

import android.net.Uri;

import com.bribetra.sdk.model.request.http.HttpRequest;
import com.bribetra.sdk.vastmodel.element.ad.VastAd;
import com.bribetra.sdk.vastmodel.element.media.TrackingEvent;
import com.bribetra.sdk.vastmodel.element.media.TrackingEventType;
import com.bribetra.sdk.vastmodel.element.media.VastLinear;
import com.bribetra.sdk.vastmodel.element.media.VastMedia;
import com.bribetra.sdk.vastmodel.error.VastException;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Packs the data of a VAST linear media file into short request parameters and reads the tracking
 * events back from them. fillMediaParams writes the parameters; getEvents and getEventUrls parse
 * its "t" parameter, a JSON array of events, and keep those of one type.
 */
public final class MediaRequestHelper {

    public static Uri toUri(HttpRequest request) {
        if (request.isUrlBased()) {
            try {
                // Returns null when the request's URL cannot be built; requests not based on a URL
                // are parsed from their raw string.
                return Uri.parse(request.getUrl().toString());
            } catch (MalformedURLException e) {
                return null;
            }
        } else {
            return Uri.parse(request.getUrlString());
        }
    }

    public static List<TrackingEvent> getEvents(HttpRequest req, TrackingEventType type) {
        List<TrackingEvent> result = new ArrayList<>();
        try {
            // If parsing stops partway, the catch keeps the matches found so far; if "t" is not a
            // JSON array, the result is empty.
            JSONArray events = new JSONArray(req.getParam("t"));
            for (int i = 0; i < events.length(); i++) {
                TrackingEvent ev = TrackingEvent.fromJson(events.getJSONObject(i));
                if (ev.type == type) {
                    result.add(ev);
                }
            }
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Same walk as getEvents, but keeps only the URL of each matching event.
     */
    public static List<String> getEventUrls(HttpRequest req, TrackingEventType type) {
        List<String> result = new ArrayList<>();
        try {
            JSONArray events = new JSONArray(req.getParam("t"));
            for (int i = 0; i < events.length(); i++) {
                TrackingEvent ev = TrackingEvent.fromJson(events.getJSONObject(i));
                if (ev.type == type) {
                    result.add(ev.url);
                }
            }
        } catch (JSONException e) {
        }
        return result;
    }

    public static void fillMediaParams(HttpRequest result, VastMedia media) throws VastException {
        VastLinear linear = (VastLinear) media.creative;
        VastAd ad = linear.ad;

        result.putParam("u", media.getUrl());
        // Stored as a decimal string, as are width and height; every value is read back by its
        // one- or two-letter key.
        result.putParam("d", Long.toString(linear.getDuration()));
        if (linear.hasSkipOffset()) {
            // Written only when the creative has a skip offset, so readers must cope with "so"
            // being absent.
            result.putParam("so", linear.getSkipOffset());
        }
        result.putParam("w", Integer.toString(media.getWidth()));
        result.putParam("h", Integer.toString(media.getHeight()));
        result.putParam("e", ad.getErrorUrl());
        result.putParam("i", ad.getImpressionUrl());
        result.putParam("c", linear.getClickThroughUrl());
        result.putParam("ct", linear.getClickTrackingUrl());

        JSONArray events = new JSONArray();
        for (TrackingEvent event : linear.getTrackingEvents()) {
            try {
                // An event that cannot be turned into JSON is skipped and the others are still
                // stored.
                events.put(event.toJson());
            } catch (JSONException e) {
            }
        }
        result.putParam("t", events.toString());
    }

}
