/*
 * Base for the Adwords channels here: it fixes the user type to userbuy and takes the source name
 * from the attribution data's tracker, so each subclass supplies only its second user type.
 */
package com.obviro.buychannel.attribution.channel.adwords;

import com.obviro.buychannel.bean.UserTypeInfo.UserType;
import com.obviro.buychannel.kochava.AttributionInfo;
import com.obviro.buychannel.attribution.channel.ChannelBase;

public abstract class AdwordsChannelBase extends ChannelBase {
	public AdwordsChannelBase(AttributionInfo attrResult) {
		super(attrResult);
	}

	@Override
	public UserType getUserType() {
		return UserType.userbuy;
	}

	@Override
	public String getSourceName() {
		return getAttributionData().getTracker();
	}
}
