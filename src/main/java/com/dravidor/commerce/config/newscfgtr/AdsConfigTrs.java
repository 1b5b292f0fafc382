package com.dravidor.commerce.config.newscfgtr;

/**
 * One ad slot as configured: unit id, position (a number), source (1 AdMob, 2 Facebook,
 * 3 MoPub, 5 Google, 6 Yahoo), type (1 banner, 2 interstitial, 3 native, 4 rewarded video,
 * 5 banner 300x250, 6 smart banner), order and native click type.
 */
public class AdsConfigTrs {

    /**
     * Which parts of a native ad take clicks.
     */
    public enum ClickType {
        ALL_ELEMENT(0),
        PIC_BT_ICON(1),
        PIC_BT(2),
        PIC(3),
        ICON(4),
        BT(5),
        ALL_POSITION(6);

        private final int value;

        ClickType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String adUnitId;
    private final String adPosition;
    private final int adSource;
    private final int adType;
    private final int order;
    private final int adClickType;

    public AdsConfigTrs(String adUnitId, String adPosition, int adSource, int adType, int order, int adClickType) {
        this.adUnitId = adUnitId;
        this.adPosition = adPosition;
        this.adSource = adSource;
        this.adType = adType;
        this.order = order;
        this.adClickType = adClickType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public int getAdSource() {
        return adSource;
    }

    public int getAdType() {
        return adType;
    }

    public int getOrder() {
        return order;
    }

    public int getAdClickType() {
        return adClickType;
    }

    @Override
    public String toString() {
        return "AdsConfigTrs{position=" + adPosition + ", source=" + adSource + ", type=" + adType
                + ", unitId=" + adUnitId + ", order=" + order + ", clickType=" + adClickType + "}";
    }
}
