/*
 * Receives attribution updates from the tracker SDK, turns each raw attribution string into a buy
 * channel through ChannelFactory, and hands that channel to BuyChannelManager.
 */
package com.obviro.buychannel.kochava;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kochava.base.AttributionUpdateListener;
import com.obviro.buychannel.BuyChannelManager;
import com.obviro.buychannel.IBuyChannel;

import app.util.Logger;

final class AttributionListener implements AttributionUpdateListener {
    final Context context;

    AttributionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAttributionUpdated(@NonNull String attribution) {
        Logger.logInfo("buychannel", "onAttributionUpdated:" + attribution);
        // Each update is classified afresh from its full string; nothing from an earlier update is
        // reused here.
        IBuyChannel channel = ChannelFactory.createChannel(attribution);
        BuyChannelManager.getInstance(context).setChannel(channel);
    }
}
