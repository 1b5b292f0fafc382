/*
 * Read-only view of an attribution result, which ChannelBase reads.
 */
package com.obviro.buychannel.kochava;

/**
 * 归因结果
 */
public interface AttributionInfo {

    String getTracker();

    String getRawJson();

    String getOrigin();

    String getCampaignId();

    String getSite();
}
