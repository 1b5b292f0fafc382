/*
 * Facebook channel that only fixes the second user type to FB_AUTO; the userbuy type and site
 * source come from FacebookChannelBase.
 */
package com.obviro.buychannel.attribution.channel.facebook;

import com.obviro.buychannel.bean.UserTypeInfo.SecondUserType;
import com.obviro.buychannel.kochava.AttributionInfo;

public class FacebookAutoChannel extends FacebookChannelBase {

	public FacebookAutoChannel(AttributionInfo attrResult) {
		super(attrResult);
	}

	@Override
	public SecondUserType getSecondUserType() {
		return SecondUserType.FB_AUTO;
	}

}
