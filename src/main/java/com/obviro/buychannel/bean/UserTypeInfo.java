/*
 * Holds the two enums that classify users. BuyChannelPrefs stores constant names as text, so
 * renaming a constant changes what is written and read.
 */
package com.obviro.buychannel.bean;

public class UserTypeInfo {

    /** 一级用户类型：自然量或买量 */
    public enum UserType {
        organic,
        userbuy
    }

    /** 二级用户类型：买量的具体来源 */
    public enum SecondUserType {
        ORGNIC,
        FB_AUTO,
        FB_NOTAUTO,
        ADWORDS_AUTO,
        ADWORDS_NOTAUTO,
        GOOGLE_SEARCH,
        GA_USERBUY
    }
}
