/*
 * Immutable holder whose constructor stores the list and body as passed, so getHeaders returns the
 * same list object the caller supplied.
 */
package com.galravan.mmfile;

import java.util.List;

/**
 * Common information written at the head of each new log file of a business key: the headers
 * (the first is the business key) and a body.
 */
public class MMLogInfo {

    private final List<String> headers;
    private final String body;

    public MMLogInfo(List<String> headers, String body) {
        this.headers = headers;
        this.body = body;
    }

    public List<String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
