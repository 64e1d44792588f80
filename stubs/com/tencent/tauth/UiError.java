/*
 * Stand-in for the QQ Open SDK's error report (com.tencent.tauth.UiError; the SDK is not served by
 * any registry reached here).
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
