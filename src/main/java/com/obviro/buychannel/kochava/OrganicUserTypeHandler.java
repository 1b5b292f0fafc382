/*
 * Last handler of the classification chain: it ignores the data and returns ORGNIC without
 * consulting a next handler.
 */
package com.obviro.buychannel.kochava;

import com.obviro.buychannel.bean.UserTypeInfo;

public class OrganicUserTypeHandler extends UserTypeHandler {
    @Override
    public UserTypeInfo.SecondUserType classify(AttributionData data) {
        return UserTypeInfo.SecondUserType.ORGNIC;
    }

}
