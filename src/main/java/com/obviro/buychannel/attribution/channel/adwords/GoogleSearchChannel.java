/*
 * Groups Google search under the Adwords family: it has the same userbuy type and tracker source,
 * with GOOGLE_SEARCH as its second user type.
 */
package com.obviro.buychannel.attribution.channel.adwords;

import com.obviro.buychannel.bean.UserTypeInfo.SecondUserType;
import com.obviro.buychannel.kochava.AttributionInfo;

public class GoogleSearchChannel extends AdwordsChannelBase{

	public GoogleSearchChannel(AttributionInfo attrResult) {
		super(attrResult);
	}

	@Override
	public SecondUserType getSecondUserType() {
		return SecondUserType.GOOGLE_SEARCH;
	}

}
