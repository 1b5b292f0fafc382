/*
 * Adwords channel that only fixes the second user type to ADWORDS_AUTO; the userbuy type and
 * tracker source come from AdwordsChannelBase.
 */
package com.obviro.buychannel.attribution.channel.adwords;

import com.obviro.buychannel.bean.UserTypeInfo.SecondUserType;
import com.obviro.buychannel.kochava.AttributionInfo;

public class AdwordsAutoChannel extends AdwordsChannelBase {
	public AdwordsAutoChannel(AttributionInfo attrResult) {
		super(attrResult);
	}

	@Override
	public SecondUserType getSecondUserType() {
		return SecondUserType.ADWORDS_AUTO;
	}
}
