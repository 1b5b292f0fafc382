/*
 * Chain handler that returns GOOGLE_SEARCH when the network is "Google Adwords" and
 * google_property is "search", ignoring case, and otherwise passes the data on.
 */
package com.obviro.buychannel.kochava.adwords;

import com.obviro.buychannel.bean.UserTypeInfo;
import com.obviro.buychannel.kochava.AttributionData;
import com.obviro.buychannel.kochava.UserTypeHandler;

public class GoogleSearchHandler extends UserTypeHandler {
    @Override
    public UserTypeInfo.SecondUserType classify(AttributionData data) {
        //google搜索
        String network = data.getNetwork();
        String googleProperty = data.getGoogleProperty();
        // This check runs before the Adwords handlers, so it claims search entries whatever their
        // tracker is.
        if (network.equalsIgnoreCase("Google Adwords") && googleProperty.equalsIgnoreCase("search")) {
            return UserTypeInfo.SecondUserType.GOOGLE_SEARCH;
        } else {
            return getNext().classify(data);
        }
    }
}
