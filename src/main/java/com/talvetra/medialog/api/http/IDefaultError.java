package com.talvetra.medialog.api.http;

/**
 * Fires with callbacks on request failures.
 */
public interface IDefaultError {
    /*
    * 网络请求失败回调
    * */
    void onDefaultError(int code, String msg);
}
