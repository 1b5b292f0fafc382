/*
 * Holds an ad's three texts in public fields, with setters that only assign. Images are exposed
 * through the Image interface, which is typed as icon or cover.
 */
package com.bribetra.sdk;

/**
 * A native ad as the app sees it: its texts, and the images described by {@link Image}.
 */
public abstract class NativeAd {

    public String title;
    public String description;
    public String callToAction;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    /**
     * An image of a native ad. Width and height are null when the network does not give them.
     */
    public interface Image {

        enum Type {
            ICON,
            COVER
        }

        Type getType();

        String getUrl();

        /**
         * Integer rather than int, so a missing size can be null.
         */
        Integer getWidth();

        Integer getHeight();
    }
}
