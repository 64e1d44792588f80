/*
 * Three error message formats, each filling one %s with a code, and the GET/POST choice
 * BaseRequest reads.
 */
package com.talvetra.medialog.api;

/**
 * api 常量
 */
public class Constant {

    public final static String ERROR_MSG_NETWORK = "错误码：%s,当前网络不可用，请检查";
    public final static String ERROR_MSG_URL = "错误码：%s,请求地址错误";
    public final static String ERROR_MSG_PARSER = "错误码：%s,网络请求失败，请稍后重试";

    public enum HttpMethod {
        GET,
        POST
    }
}
