/*
 * Sets the contract for a login provider: init it with a config, then request a number or a login
 * token, each with a result listener and an optional timeout.
 */
package com.galravan.authbase;

import java.util.Map;

@SuppressWarnings("unused")
public interface IAuth {

    /**
     * 初始化
     * @return 运营商类型
     */
    int init(AuthManagerConfig authManagerConfig);


    int getISPType();
    void loginAuth(ITokenListener iTokenListener);

    void offerNumber(IOfferNumberListener offerNumberListener);
    void loginAuth(ITokenListener iTokenListener, long timeout);

    void offerNumber(IOfferNumberListener offerNumberListener, long timeout);

    Map<String,String> getRequestBodyMap();
}
