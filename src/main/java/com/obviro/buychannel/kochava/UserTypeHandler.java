/*
 * Binds the generic resolver base to AttributionData, the input type shared by the handlers in
 * this package.
 */
package com.obviro.buychannel.kochava;

import com.obviro.buychannel.chain.base.UserTypeResolver;

public abstract class UserTypeHandler extends UserTypeResolver<AttributionData> {

}
