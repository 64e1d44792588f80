package com.galravan.authbase;

/**
 * 登录鉴权结果
 */
public interface ITokenListener {

    /**
     * 登录鉴权结果回调
     */
    void onTokenResult(LoginResult result);

}
