/*
 * Fixes the bean type to BaseApiBean, so parseResponseBean resolves that class from the direct
 * generic superclass.
 */
package com.talvetra.medialog.adapter;

import com.talvetra.medialog.api.base.BaseApiBean;

import java.util.Map;

/**
 * 网络请求简单类
 */
public class SimpleBaseApiRequest extends BaseApiRequest<BaseApiBean>{

    public SimpleBaseApiRequest(String s, Map<String, String> mParams, Map<String, String> mHeaders) {
        super(s, mParams, mHeaders);
    }
}
