/*
 * Describes where a buy channel came from and how its user is classified. BuyChannelPrefs stores
 * its second user type by the enum constant's name.
 */
package com.obviro.buychannel;

import com.obviro.buychannel.bean.UserTypeInfo;

/**
 * 买量渠道：来源（归因 SDK 或 Google Play）、用户类型及来源信息
 */
public interface IBuyChannel {

    enum ChannelFrom {
        /** 归因 SDK */
        AF,
        /** Google Play 安装来源 */
        GP
    }

    ChannelFrom getChannelFrom();

    String getAppId();

    String getUserId();

    UserTypeInfo.UserType getUserType();

    UserTypeInfo.SecondUserType getSecondUserType();

    String getReferrer();

    String getSourceName();
}
