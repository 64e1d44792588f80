/*
 * Receives offerNumber results; IAuthAbstract invokes it on the main thread.
 */
package com.galravan.authbase;

@SuppressWarnings("unused")
public interface IOfferNumberListener {
    /**
     * 取号结果
     * @param offNumberResult 成功或失败
     */
    void onOfferNumberResult(OffNumberResult offNumberResult);
}
