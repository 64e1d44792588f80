/*
 * Returns null from all three methods; OKHttpClient's constructor null-checks each result, so with
 * this ApiDispose the caller's headers and params go out exactly as given.
 */
package com.talvetra.medialog.api.http;

import java.util.List;
import java.util.Map;

/**
 * An ApiDispose that adds nothing and leaves every param in.
 */
public class DefaultApiDispose implements ApiDispose {

    @Override
    public Map<String, String> getDefaultHeaders() {
        return null;
    }

    @Override
    public Map<String, String> getDefaultParams() {
        return null;
    }

    @Override
    public List<String> getExcludeParams() {
        return null;
    }
}
