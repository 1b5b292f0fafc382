package com.dravidor.commerce.ads.nativeconfig;

/**
 * The native layout and the ids of its parts.
 */
public class NativeAdViewBinder {
    private final int layoutId;
    private final int titleId;
    private final int adBodyId;
    private final int callToActionId;
    private final int iconImageId;
    private final int mainImageId;
    private final int privacyInformationIconImageId;

    public NativeAdViewBinder(int layoutId, int titleId, int adBodyId, int callToActionId,
                              int iconImageId, int mainImageId, int privacyInformationIconImageId) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.adBodyId = adBodyId;
        this.callToActionId = callToActionId;
        this.iconImageId = iconImageId;
        this.mainImageId = mainImageId;
        this.privacyInformationIconImageId = privacyInformationIconImageId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getAdBodyId() {
        return adBodyId;
    }

    public int getCallToActionId() {
        return callToActionId;
    }

    public int getIconImageId() {
        return iconImageId;
    }

    public int getMainImageId() {
        return mainImageId;
    }

    public int getPrivacyInformationIconImageId() {
        return privacyInformationIconImageId;
    }
}
