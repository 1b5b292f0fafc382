/*
 * Holds one VAST tracking URL with its event type and converts it to and from JSON, storing the
 * VAST event name under "event" and the URL under "url".
 */
package com.bribetra.sdk.vastmodel.element.media;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tracking URL of a creative and the event it is called on.
 */
public final class TrackingEvent {

    public final TrackingEventType type;
    public final String url;

    public TrackingEvent(TrackingEventType type, String url) {
        this.type = type;
        this.url = url;
    }

    /**
     * getString throws JSONException when either key is missing, and an event name that fromName
     * does not know gives a TrackingEvent with a null type.
     */
    public static TrackingEvent fromJson(JSONObject json) throws JSONException {
        return new TrackingEvent(TrackingEventType.fromName(json.getString("event")), json.getString("url"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("event", this.type.vastName);
        json.put("url", this.url);
        return json;
    }
}
