// Stand-in for the MoPub SDK (com.mopub.nativeads.ViewBinder): the layout and view ids a static ad is drawn into.
package com.mopub.nativeads;

public class ViewBinder {

    final int layoutId;
    final int iconImageId;
    final int mainImageId;
    final int privacyInformationIconImageId;
    final int titleId;
    final int textId;
    final int callToActionId;

    ViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        iconImageId = builder.iconImageId;
        mainImageId = builder.mainImageId;
        privacyInformationIconImageId = builder.privacyInformationIconImageId;
        titleId = builder.titleId;
        textId = builder.textId;
        callToActionId = builder.callToActionId;
    }

    public static class Builder {
        private final int layoutId;
        private int iconImageId;
        private int mainImageId;
        private int privacyInformationIconImageId;
        private int titleId;
        private int textId;
        private int callToActionId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            mainImageId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            privacyInformationIconImageId = id;
            return this;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder textId(int id) {
            textId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
