/*
 * Models an organic install: user type organic, second user type ORGNIC, an empty referrer and no
 * source name, with the attribution result passed up to ChannelBase.
 */
package com.obviro.buychannel.attribution.channel;

import com.obviro.buychannel.bean.UserTypeInfo.SecondUserType;
import com.obviro.buychannel.bean.UserTypeInfo.UserType;
import com.obviro.buychannel.kochava.AttributionInfo;

public class OrganicChannel extends ChannelBase {
	public OrganicChannel(AttributionInfo attrResult) {
		super(attrResult);
	}

	@Override
	public UserType getUserType() {
		return UserType.organic;
	}

	@Override
	public SecondUserType getSecondUserType() {
		return SecondUserType.ORGNIC;
	}

	@Override
	public String getReferrer() {
		return "";
	}

	@Override
	public String getSourceName() {
		// Null here, while the Adwords and Facebook channels return a tracker or site string, so
		// callers must allow for a null source.
		return null;
	}
}
