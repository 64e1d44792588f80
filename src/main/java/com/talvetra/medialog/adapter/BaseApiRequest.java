/*
 * Binds a request to a caller-given URL: the constructor installs an ApiDispose that supplies one
 * default header, null default params and a two-name exclude list, then copies the URL and any
 * non-null params and headers into the inherited fields, which the base class reads when it builds
 * its client.
 */
package com.talvetra.medialog.adapter;

import com.talvetra.medialog.api.base.BaseApiBean;
import com.talvetra.medialog.api.base.BaseRequest;
import com.talvetra.medialog.api.http.DefaultApiDispose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求基类
 */
public abstract class BaseApiRequest<T extends BaseApiBean> extends BaseRequest<T> {

    /**
     * 实例化BaseApiRequest
     *
     * @param url       url
     * @param params    参数
     * @param headers   头部
     */
    public BaseApiRequest(String url, Map<String, String> params, Map<String, String> headers) {
        setApiDispose(new DefaultApiDispose() {
            @Override
            public Map<String, String> getDefaultHeaders() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Content-Encoding", "gizp");
                return hashMap;
            }

            @Override
            public Map<String, String> getDefaultParams() {
                return null;
            }

            @Override
            public List<String> getExcludeParams() {
                ArrayList<String> list = new ArrayList<>();
                list.add("secret");
                list.add("User-Agent");
                return list;
            }
        });
        mUrl = url;
        // A null map is skipped, so the inherited maps stay as the base class created them.
        if (params != null)
            mParams.putAll(params);
        if (headers != null) {
            mHeaders.putAll(headers);
        }
    }

    @Override
    public String getUrl() {
        // initRequest copies this back into mUrl before each send.
        return mUrl;
    }
}
