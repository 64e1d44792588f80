/*
 * Carries the login result handed to ITokenListener; until a provider sets its fields, it reads as
 * a failure with resultCode "-1".
 */
package com.galravan.authbase;

/**
 * 登录鉴权返回对象
 */
public class LoginResult {
    /** 是否调用成功*/
    public boolean success;
    /** 错误码，各个运营商错误码&自定义错误码集合 */
    public String resultCode = "-1";
    /** 结果描述*/
    public String desc = "";

    public String token;

    public String accessCode;

    /**
     * Prints every field, token and accessCode included; this is the string IAuthAbstract logs.
     */
    @Override
    public String toString() {
        return "LoginResult{" +
                "success=" + success +
                ", resultCode='" + resultCode + '\'' +
                ", desc='" + desc + '\'' +
                ", token='" + token + '\'' +
                ", accessCode='" + accessCode + '\'' +
                '}';
    }
}
