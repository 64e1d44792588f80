/*
 * Negative integer error codes grouped by range. -1001 to -1004 cover request, response, network
 * and retry failures, -2001 and -2002 cover download checks and file saving, and LiveX_OTHOR_ERROR
 * sits at -1999.
 */
package com.talvetra.medialog.util.utilcode.constant;

public class RequestConstant {

    public static final int LiveX_OTHOR_ERROR = -1999;
    /**
     * 请求响应错误
     */
    public static final int LiveX_RESPONSE_ERROR = -1001;
    /**
     * 网络错误
     */
    public static final int LiveX_NETWORK_ERROR = -1002;
    /**
     * 请求错误
     */
    public static final int LiveX_REQUEST_ERROR = -1003;
    /**
     * 请求重试次数到达上限
     */
    public static final int LiveX_RETRYCOUNT_ERROR = -1004;

    /**
     * 文件下载验证错误
     */
    public static final int LiveX_DOWNLOAD_ERROR = -2001;

    /**
     * 文件保存错误
     */
    public static final int LiveX_SAVEFILE_ERROR = -2002;
}
