/*
 * Carries the number-request result handed to IOfferNumberListener; it defaults to failure with
 * resultCode "-1" and a null securityphone.
 */
package com.galravan.authbase;

/**
 * 取号请求返回的对象
 */
public class OffNumberResult {

    /** 是否调用成功*/
    public boolean success;
    /** 错误码，各个运营商错误码&自定义错误码集合 */
    public String resultCode = "-1";
    /** 结果描述*/
    public String desc = "";
    /** 取号成功时 才有值 */
    public String securityphone;

    /**
     * This output, securityphone included, is what IAuthAbstract logs before delivery.
     */
    @Override
    public String toString() {
        return "OffNumberResult{" +
                "success=" + success +
                ", resultCode='" + resultCode + '\'' +
                ", desc='" + desc + '\'' +
                ", securityphone='" + securityphone + '\'' +
                '}';
    }
}
