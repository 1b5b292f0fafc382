/*
 * Base of a chain of resolvers. Each one keeps a link to the next, which is null at the end of the
 * chain, and subclasses implement classify for data of type T.
 */
package com.obviro.buychannel.chain.base;

import com.obviro.buychannel.bean.UserTypeInfo;

/**
 * 责任链：不匹配时交给下一个处理者
 */
public abstract class UserTypeResolver<T> {
    private UserTypeResolver<T> next;

    public void setNext(UserTypeResolver<T> next) {
        this.next = next;
    }

    public UserTypeResolver<T> getNext() {
        return next;
    }

    public abstract UserTypeInfo.SecondUserType classify(T data);
}
