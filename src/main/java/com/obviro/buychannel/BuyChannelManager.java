/*
 * Takes a buy channel, records it, and then asks the server-side checker to correct the user type.
 * A single instance is built lazily with double-checked locking, and building it loads the test
 * buy file first, so that file is read before any channel is recorded. Only the first context
 * passed in is used, and only its application context.
 */
package com.obviro.buychannel;

import android.content.Context;

import com.obviro.buychannel.debug.BuyConfigReader;
import com.obviro.buychannel.record.ChannelStatusRecorder;
import com.obviro.buychannel.server.ServerUserTypeChecker;

/**
 * 买量渠道管理：保存并上报收到的渠道，然后向服务器校正用户类型
 */
public class BuyChannelManager {
    private static BuyChannelManager instance;
    private final Context context;

    private BuyChannelManager(Context context) {
        this.context = context;
        // 测试模式下 sdcard 上的 buy 值覆盖渠道类型
        BuyConfigReader.getInstance(context).loadBuyFile();
    }

    public static BuyChannelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BuyChannelManager.class) {
                if (instance == null) {
                    // Keeping the application context means the singleton never holds on to an
                    // activity. Contexts passed on later calls are ignored.
                    instance = new BuyChannelManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void setChannel(IBuyChannel channel) {
        // The record call returns before the user-type check starts, so the check runs after the
        // new channel has been handed over.
        ChannelStatusRecorder.updateChannelRecord(channel, context);
        ServerUserTypeChecker.getInstance(context).fixUserType();
    }
}
