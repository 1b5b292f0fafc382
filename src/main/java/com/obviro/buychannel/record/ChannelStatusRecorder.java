/*
 * Keeps a flag in BuyChannelPrefs for each channel source, AF and GP, telling whether a channel
 * from that source has been seen. Those flags limit reporting to the first channel of each source.
 * updateChannelRecord reads the flags, saves the channel and reports when needed, and only then
 * calls recordChannel to set the flag.
 */
package com.obviro.buychannel.record;

import android.content.Context;

import app.statistic.EventReporter;

import com.obviro.buychannel.BuyChannelPrefs;
import com.obviro.buychannel.IBuyChannel;

public class ChannelStatusRecorder {


    /**
     * 只记录渠道状态
     */
    public static void recordChannel(IBuyChannel channel, Context context) {
        // Channels from any other source set no flag.
        if (channel.getChannelFrom().equals(IBuyChannel.ChannelFrom.AF)) {
            BuyChannelPrefs.getInstance(context).setAfInstalled(true);
        } else if (channel.getChannelFrom().equals(IBuyChannel.ChannelFrom.GP)) {
            BuyChannelPrefs.getInstance(context).setGpInstalled(true);
        }
    }

    public static void updateChannelRecord(IBuyChannel channel, Context context) {
        boolean existAF = BuyChannelPrefs.getInstance(context).isAfInstalled();
        boolean existGP = BuyChannelPrefs.getInstance(context).isGpInstalled();
        boolean needReport = false;
        IBuyChannel.ChannelFrom channelFrom = channel.getChannelFrom();

        //首次收到该渠道的信息时需要上报
        if (!existAF && channelFrom.equals(IBuyChannel.ChannelFrom.AF)) {
            needReport = true;
        }
        if (!existGP && channelFrom.equals(IBuyChannel.ChannelFrom.GP)) {
            needReport = true;
        }
        BuyChannelPrefs.getInstance(context).saveChannel(channel);
        if (needReport) {
            EventReporter.report(context, channel.getAppId(), channel.getUserId());
        }

        //只记录渠道状态
        recordChannel(channel, context);
    }

}
