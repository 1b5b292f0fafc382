// Stand-in for the MoPub SDK (com.mopub.common.SdkConfiguration): the settings MoPub.initializeSdk takes.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public class SdkConfiguration {

    final String adUnitId;
    final MoPubLog.LogLevel logLevel;

    SdkConfiguration(String adUnitId, MoPubLog.LogLevel logLevel) {
        this.adUnitId = adUnitId;
        this.logLevel = logLevel;
    }

    public static class Builder {
        private final String adUnitId;
        private MoPubLog.LogLevel logLevel;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId, logLevel);
        }
    }
}
