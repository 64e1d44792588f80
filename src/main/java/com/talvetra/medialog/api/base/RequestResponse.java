/*
 * Mutable result holder filled in by a request. Success is judged by BaseRequest.isSuccess on the
 * stored ec.
 */
package com.talvetra.medialog.api.base;

/**
 * What one request gave back: the server's ec and em (or the transport's code and message), the
 * raw body and the bean parsed from it.
 */
public class RequestResponse<T> {

    /**
     * Starts as BaseRequest's unknown code and message, which is what a response reports if the
     * request never sets them.
     */
    private int ec = BaseRequest.EC_UNKNOWN;
    private String em = BaseRequest.EM_UNKNOWN;
    private String body;
    private T bean;

    public int getEc() {
        return ec;
    }

    public void setEc(int ec) {
        this.ec = ec;
    }

    public String getEm() {
        return em;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public T getBean() {
        return bean;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

    public boolean isSuccess() {
        return BaseRequest.isSuccess(ec);
    }
}
