/*
 * Base for the Facebook channels here: it fixes the user type to userbuy and uses the attribution
 * data's site as the source name, so subclasses add only their second user type.
 */
package com.obviro.buychannel.attribution.channel.facebook;

import com.obviro.buychannel.bean.UserTypeInfo.UserType;
import com.obviro.buychannel.kochava.AttributionInfo;
import com.obviro.buychannel.attribution.channel.ChannelBase;

public abstract class FacebookChannelBase extends ChannelBase {

	public FacebookChannelBase(AttributionInfo attrResult) {
		super(attrResult);
	}

	@Override
	public UserType getUserType() {
		return UserType.userbuy;
	}

	@Override
	public String getSourceName() {
		return getAttributionData().getSite();
	}

}
