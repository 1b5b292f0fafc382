/*
 * Maps an attribution result onto the channel interface and fixes the source as AF. The user type,
 * second user type and source name are left to subclasses.
 */
package com.obviro.buychannel.attribution.channel;

import com.obviro.buychannel.IBuyChannel;
import com.obviro.buychannel.kochava.AttributionInfo;

/**
 * A channel built from the attribution SDK's result (source AF). The referrer is the raw
 * attribution JSON; the app id is its campaign id and the user id its origin.
 */
public abstract class ChannelBase implements IBuyChannel {
	/**
	 * Every getter below reads through this object, so a null result passed to the constructor
	 * makes them throw NullPointerException.
	 */
	private final AttributionInfo attributionData;

	public ChannelBase(AttributionInfo attrResult) {
		attributionData = attrResult;
	}

	public AttributionInfo getAttributionData() {
		return attributionData;
	}

	@Override
	public ChannelFrom getChannelFrom() {
		return ChannelFrom.AF;
	}

	@Override
	public String getAppId() {
		return attributionData.getCampaignId();
	}

	@Override
	public String getUserId() {
		return attributionData.getOrigin();
	}

	@Override
	public String getReferrer() {
		return attributionData.getRawJson();
	}
}
