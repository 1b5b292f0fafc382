/*
 * Chain handler that returns ADWORDS_AUTO when the network is "Google Adwords" and the tracker is
 * "ab_google", both compared ignoring case, and otherwise passes the data on.
 */
package com.obviro.buychannel.kochava.adwords;

import com.obviro.buychannel.bean.UserTypeInfo;
import com.obviro.buychannel.kochava.AttributionData;
import com.obviro.buychannel.kochava.UserTypeHandler;

public class AdwordsAutoHandler extends UserTypeHandler {
    @Override
    public UserTypeInfo.SecondUserType classify(AttributionData data) {
        //adwords自动化
        String network = data.getNetwork();
        String tracker = data.getTracker();
        // GoogleSearchHandler runs earlier in ChannelFactory's chain, so Adwords search entries
        // never reach this check there.
        if (network.equalsIgnoreCase("Google Adwords") && tracker.equalsIgnoreCase("ab_google")) {
            return UserTypeInfo.SecondUserType.ADWORDS_AUTO;
        } else {
            return getNext().classify(data);
        }
    }


}
