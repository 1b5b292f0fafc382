/*
 * Reads a VAST Linear element lazily: each getter queries the wrapped DOM node on every call, so
 * nothing is parsed up front and a malformed value throws only when its getter runs. Tracking
 * elements become TrackingEvent objects through TrackingEventType.fromName.
 */
package com.bribetra.sdk.vastmodel.element.media;

import com.bribetra.sdk.util.XPathUtils;
import com.bribetra.sdk.vastmodel.element.ad.VastAd;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A Linear (video) creative: its duration, skip offset, clicks and tracking events.
 */
public final class VastLinear extends VastCreative {

    /**
     * The Linear element itself; every path queried below is relative to it.
     */
    private final Element node;

    public VastLinear(VastAd ad, Element linearNode) {
        super(ad);
        this.node = linearNode;
    }

    /**
     * The Duration (HH:MM:SS or HH:MM:SS.mmm) in milliseconds, 0 when absent.
     */
    public long getDuration() {
        String text = VastAd.text(this.node, "Duration");
        if (text == null) {
            return 0;
        }
        // The text must have three colon-separated parts; hours and minutes parse as integers and
        // seconds as a double, so "00:01:30.5" gives 0 + 60 + 30.5 = 90.5 s, rounded to 90500 ms.
        String[] parts = text.split(":");
        double seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60
                + Double.parseDouble(parts[2]);
        return Math.round(seconds * 1000);
    }

    public boolean hasSkipOffset() {
        return this.node.hasAttribute("skipoffset");
    }

    public String getSkipOffset() {
        // Returned exactly as written and not parsed; hasSkipOffset tells an absent attribute
        // apart from a present one.
        return this.node.getAttribute("skipoffset");
    }

    public String getClickThroughUrl() {
        return VastAd.text(this.node, "VideoClicks/ClickThrough");
    }

    public String getClickTrackingUrl() {
        return VastAd.text(this.node, "VideoClicks/ClickTracking");
    }

    /**
     * The Tracking elements whose event the SDK knows, in document order.
     */
    public Iterable<TrackingEvent> getTrackingEvents() {
        List<TrackingEvent> events = new ArrayList<>();
        NodeList nodes = XPathUtils.selectNodes(this.node, "TrackingEvents/Tracking");
        for (int i = 0; i < nodes.getLength(); i++) {
            Node tracking = nodes.item(i);
            // The cast holds because the XPath selects Tracking elements. A Tracking with an
            // unknown event is skipped, and its text is trimmed so whitespace around the URL in
            // the markup is dropped.
            TrackingEventType type = TrackingEventType.fromName(((Element) tracking).getAttribute("event"));
            if (type != null) {
                events.add(new TrackingEvent(type, tracking.getTextContent().trim()));
            }
        }
        return events;
    }
}
