/*
 * Receives traffic counters and rates from the core service through the binder stub and posts each
 * set as a ConnectionInfo on the holder's LiveData.
 */
package com.obdador.tahiti.bridge;

import com.obdador.tahiti.bean.ConnectionInfo;
import com.obdador.tahiti.coreservice.ConnectedCallback;

class TrafficStatsCallback extends ConnectedCallback.Stub {

    final TrafficStatsHolder holder;

    TrafficStatsCallback(TrafficStatsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTrafficUpdate(long txTotal, long rxTotal, long txRate, long rxRate) {
        ConnectionInfo info = new ConnectionInfo(txTotal, rxTotal, txRate, rxRate);
        // postValue makes this legal from a binder thread; only the newest pending update reaches
        // observers.
        holder.trafficLiveData.postValue(info);
    }
}
