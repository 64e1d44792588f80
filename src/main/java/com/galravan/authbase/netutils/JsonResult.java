/*
 * Pairs a parsed response body with a status code from IHttpHelper. The body starts as null until
 * set fills it.
 */
package com.galravan.authbase.netutils;

public class JsonResult<T extends JsonRequestResult> {
    private T result;
    private int httpErrorCode;

    public JsonResult(int httpErrorCode) {
        this.httpErrorCode = httpErrorCode;
    }

    public T get() {
        return result;
    }


    public int getHttpErrorCode() {
        return httpErrorCode;
    }

    public void set(T result) {
        this.result = result;
    }

    public void setHttpErrorCode(int httpErrorCode) {
        this.httpErrorCode = httpErrorCode;
    }

    /**
     * True only when the code is SUCCESS, a body has been set, and that body reports success.
     */
    public boolean success() {
        return httpErrorCode == IHttpHelper.SUCCESS && result != null && result.success();
    }
}
