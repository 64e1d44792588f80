/*
 * A fluent builder for GET requests. Headers and query parameters collect in maps, either replaced
 * as a whole map or added one pair at a time. build() then turns them into an OkHttp Request.
 * Android's Uri.Builder appends the query parameters to the URL and encodes each key and value.
 */
package com.talvetra.medialog.api.http;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public class GetBuilder
{
    private String url;
    private Map<String, String> params;
    private Map<String, String> headers;

    public Request build()
    {
        Headers.Builder builders = new Headers.Builder();
        // Headers come from a HashMap, so their order on the request does not follow the order
        // they were added in.
        if (headers != null && !headers.isEmpty()) {
            // 生成header builder
            for (String key : headers.keySet()) {
                builders.add(key, headers.get(key));
            }
        }
        Headers header = builders.build();

        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        if (params != null && !params.isEmpty()) {
            // 生成 uri builder
            for (String key : params.keySet()) {
                uriBuilder.appendQueryParameter(key, params.get(key));
            }
        }

        Request.Builder builder = new Request.Builder();
        builder.headers(header);
        builder.url(uriBuilder.toString());
        Request request = builder
                .get()
                .build();
        return request;
    }

    public GetBuilder headers(Map<String, String> headers) {
        // The map is stored as given. Later single-pair calls therefore add into the caller's map,
        // and passing null drops every header set so far.
        this.headers = headers;
        return this;
    }

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public GetBuilder headers(String key, String value) {
        if (headers == null) {
            // The map is created on first use. Repeating a key overwrites its earlier value.
            headers = new HashMap<>();
        }
        headers.put(key, value);
        return this;
    }

    public GetBuilder params(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    public GetBuilder url(String url)
    {
        this.url = url;
        return this;
    }
}
