/*
 * Receives the outcome of an AuthManager authentication attempt, either a token or an error code
 * and message.
 */
package com.mm.rifle;

public interface AuthCallback {

    /**
     * 认证成功
     */
    void onAuthSuccess(String token);

    /**
     * 认证失败
     */
    void onAuthFailed(int code, String errorMsg);
}
