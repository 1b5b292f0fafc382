/*
 * Lists the linear tracking events the SDK handles, each with the exact name used in VAST markup,
 * and maps names back to constants by searching the list.
 */
package com.bribetra.sdk.vastmodel.element.media;

/**
 * The VAST tracking events of a linear creative, under their VAST names.
 */
public enum TrackingEventType {
    CREATIVE_VIEW("creativeView"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    MUTE("mute"),
    UNMUTE("unmute"),
    PAUSE("pause"),
    RESUME("resume"),
    SKIP("skip"),
    CLOSE_LINEAR("closeLinear");

    /**
     * The value as written in a Tracking element's event attribute, and in the JSON produced by
     * TrackingEvent.
     */
    public final String vastName;

    TrackingEventType(String vastName) {
        this.vastName = vastName;
    }

    /**
     * The type of a VAST event name, or null for an event the SDK does not track.
     */
    public static TrackingEventType fromName(String vastName) {
        // Linear scan over all twelve constants with exact, case-sensitive matching, so "Start" or
        // a null name yields null.
        for (TrackingEventType type : TrackingEventType.values()) {
            if (type.vastName.equals(vastName)) {
                return type;
            }
        }
        return null;
    }
}
