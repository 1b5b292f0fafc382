// Stand-in for the MoPub SDK (com.mopub.nativeads.StaticNativeAd): the assets of a static native ad.
package com.mopub.nativeads;

public abstract class StaticNativeAd extends BaseNativeAd {

    private String title;
    private String text;
    private String callToAction;
    private Double starRating;
    private String iconImageUrl;
    private String mainImageUrl;
    private String clickDestinationUrl;
    private String privacyInformationIconClickThroughUrl;
    private String privacyInformationIconImageUrl;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    /** Where a click on the ad leads. */
    public String getClickDestinationUrl() {
        return clickDestinationUrl;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return privacyInformationIconClickThroughUrl;
    }

    public String getPrivacyInformationIconImageUrl() {
        return privacyInformationIconImageUrl;
    }

    protected final void setTitle(String title) {
        this.title = title;
    }

    protected final void setText(String text) {
        this.text = text;
    }

    protected final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    protected final void setStarRating(Double starRating) {
        // Any value is kept, null included, unlike the MoPub SDK, which leaves the rating unset
        // for a value outside 0 to 5.
        this.starRating = starRating;
    }

    protected final void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    protected final void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    protected final void setClickDestinationUrl(String clickDestinationUrl) {
        this.clickDestinationUrl = clickDestinationUrl;
    }

    protected final void setPrivacyInformationIconClickThroughUrl(String url) {
        this.privacyInformationIconClickThroughUrl = url;
    }

    protected final void setPrivacyInformationIconImageUrl(String url) {
        this.privacyInformationIconImageUrl = url;
    }
}
