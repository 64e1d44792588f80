/*
 * Key names for the access-code JSON reply parsed by CuccAuthManager, which reads the result code,
 * message, data, access code and mobile keys.
 */
package com.galravan.cuccauth;

public class JsonLoginResult {
    public static final String RESULT_CODE = "resultCode"; // 返回码
    public static final String RESULT_MSG = "resultMsg"; // 错误信息
    public static final String RESULT_DATA = "resultData"; // 业务数据
    public static final String TRACEID = "traceId";
    public static final String RESULT_DATA_SCCESS_TOKEN = "accessCode"; // 授权码
    public static final String RESULT_DATA_EXPIRES_IN = "expires";
    public static final String RESULT_DATA_MOBILE = "mobile"; // 手机号
}
