package com.talvetra.medialog.api.base;

/**
 * 网络请求简单基类
 */
public class BaseApiBean {

}
