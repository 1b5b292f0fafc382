/*
 * Chain handler that returns ADWORDS_NOTAUTO for a "Google Adwords" entry that is neither a search
 * entry nor tracked by "ab_google", and passes anything else to the next handler.
 */
package com.obviro.buychannel.kochava.adwords;

import com.obviro.buychannel.bean.UserTypeInfo;
import com.obviro.buychannel.kochava.AttributionData;
import com.obviro.buychannel.kochava.UserTypeHandler;

public class AdwordsNotAutoHandler extends UserTypeHandler {
    @Override
    public UserTypeInfo.SecondUserType classify(AttributionData data) {
        //adwords非自动化
        String network = data.getNetwork();
        String tracker = data.getTracker();
        String googleProperty = data.getGoogleProperty();
        // In ChannelFactory's chain, both exclusions repeat checks already made upstream, so there
        // this reduces to the network test; the exclusions change the result only if this handler
        // is placed earlier.
        if (network.equalsIgnoreCase("Google Adwords")
                && !googleProperty.equalsIgnoreCase("search")
                && !tracker.equalsIgnoreCase("ab_google")) {
            return UserTypeInfo.SecondUserType.ADWORDS_NOTAUTO;
        } else {
            return getNext().classify(data);
        }

    }
}
