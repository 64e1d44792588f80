/*
 * Carries an HTTP status code and the response body text read by RifleHttp.
 */
package com.mm.rifle.http;

public class Response {
    private int code;
    private String responseStr;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Response{");
        sb.append("code=").append(code);
        sb.append(", responseStr='").append(responseStr).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public Response(int code, String responseStr) {
        this.code = code;
        this.responseStr = responseStr;
    }

    public int getCode() {
        return code;
    }

    public String getResponseStr() {
        return responseStr;
    }

    /**
     * True only for 2xx codes; the code 0 that RifleHttp.execute returns after an IOException
     * counts as a failure.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
