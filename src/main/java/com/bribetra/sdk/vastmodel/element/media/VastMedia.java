/*
 * Wraps one MediaFile element, reads its URL and pixel size from the DOM on each call, and keeps
 * the creative it came from.
 */
package com.bribetra.sdk.vastmodel.element.media;

import org.w3c.dom.Element;

/**
 * A MediaFile of a creative: its URL and size.
 */
public final class VastMedia {

    public final VastCreative creative;
    private final Element node;

    public VastMedia(VastCreative creative, Element mediaFileNode) {
        this.creative = creative;
        this.node = mediaFileNode;
    }

    public String getUrl() {
        // Trimmed so whitespace around the URL in the markup is dropped.
        return this.node.getTextContent().trim();
    }

    public int getWidth() {
        // Integer.parseInt throws NumberFormatException when the attribute is not a whole number;
        // getHeight behaves the same way.
        return Integer.parseInt(this.node.getAttribute("width"));
    }

    public int getHeight() {
        return Integer.parseInt(this.node.getAttribute("height"));
    }
}
