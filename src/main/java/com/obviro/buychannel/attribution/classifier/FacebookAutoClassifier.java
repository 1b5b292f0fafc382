/*
 * One link in a classifier chain. It returns FB_AUTO when the network is Facebook or Instagram,
 * matched case-insensitively, and the site contains "aube", matched case-sensitively; otherwise it
 * passes the data to the next handler. Network and site must not be null.
 */
package com.obviro.buychannel.attribution.classifier;

import com.obviro.buychannel.bean.UserTypeInfo.SecondUserType;
import com.obviro.buychannel.kochava.AttributionData;
import com.obviro.buychannel.kochava.UserTypeHandler;

public class FacebookAutoClassifier extends UserTypeHandler {

	@Override
	public SecondUserType classify(AttributionData data) {
		String network = data.getNetwork();
		String site = data.getSite();
		if ((network.equalsIgnoreCase("Facebook") || network.equalsIgnoreCase("Instagram"))
				&& site.contains("aube")) {

			return SecondUserType.FB_AUTO;
		}

		// Any unmatched record goes down the chain, so this handler needs a next handler set.
		return getNext().classify(data);
	}

}
