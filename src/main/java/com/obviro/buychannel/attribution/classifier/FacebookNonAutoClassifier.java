/*
 * Complement of FacebookAutoClassifier: for the Facebook or Instagram network it returns
 * FB_NOTAUTO when the site lacks "aube", so network "instagram" with site "ads" ends here. Other
 * networks go to the next handler.
 */
package com.obviro.buychannel.attribution.classifier;

import com.obviro.buychannel.bean.UserTypeInfo.SecondUserType;
import com.obviro.buychannel.kochava.AttributionData;
import com.obviro.buychannel.kochava.UserTypeHandler;

public class FacebookNonAutoClassifier extends UserTypeHandler{

	@Override
	public SecondUserType classify(AttributionData data) {
		String network = data.getNetwork();
		String site = data.getSite();
		if ((network.equalsIgnoreCase("Facebook") || network.equalsIgnoreCase("Instagram")) 
				&& !site.contains("aube")) {
			return SecondUserType.FB_NOTAUTO;
		}
		// Any unmatched record goes down the chain, so a next handler must be set.
		return getNext().classify(data);
	}

}
