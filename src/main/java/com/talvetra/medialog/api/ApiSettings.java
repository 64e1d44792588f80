package com.talvetra.medialog.api;

import com.talvetra.medialog.api.http.CertificatesParser;
import com.talvetra.medialog.api.http.IDefaultError;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;

/**
 * 配置类
 */
public class ApiSettings {

    private boolean sDebug = false;
    /**
     * HttpDNS is on by default, while debug and referee start off.
     */
    private boolean sEnbaleHttpDns = true;
    private boolean sEnbaleReferee = false;
    private IDefaultError defaultError;
    private List<Interceptor> interceptorList = new ArrayList<>();
    /**
     * This single shared instance is created eagerly and returned by getInstance.
     */
    private static ApiSettings mApiSetting = new ApiSettings();
    private SSLSocketFactory sSSLSocketFactory;

    /**
     * 添加拦截器
     *
     * @param interceptor   拦截器
     * @return  网络请求配置类
     */
    public ApiSettings addInterceptor(Interceptor interceptor) {
        // Every setter returns the shared instance, not this. When the instance comes from
        // getInstance, both are the same object, so calls can be chained.
        interceptorList.add(interceptor);
        return mApiSetting;
    }

    /**
     * 设置证书
     *
     * @param inputStreams  证书输入流
     * @return  网络请求配置类
     */
    public ApiSettings setCertificates(InputStream... inputStreams) {
        // Referee is switched on here only when parsing yields a factory. A null result replaces
        // the factory but leaves the flag as it was, so once the flag is set it stays set.
        sSSLSocketFactory = CertificatesParser.parseCertificates(inputStreams);
        if (sSSLSocketFactory != null) {
            sEnbaleReferee = true;
        }
        return mApiSetting;
    }

    /**
     * 设置是否debug
     *
     * @param debug true, debug; false, not debug
     * @return  网络请求配置类
     */
    public ApiSettings setDebug(boolean debug) {
        sDebug = debug;
        return mApiSetting;
    }

    /**
     * 设置默认错误实现
     *
     * @param defaultError  默认错误类
     * @return  网络请求配置类
     */
    public ApiSettings setDefaultErrorImpl(IDefaultError defaultError) {
        this.defaultError = defaultError;
        return mApiSetting;
    }

    /**
     * 设置能否启用HttpDNS
     *
     * @param enbaleHttpDns true, 启用; false, 不启用
     * @return  网络请求配置类
     */
    public ApiSettings setEnbaleHttpDns(boolean enbaleHttpDns) {
        sEnbaleHttpDns = enbaleHttpDns;
        return mApiSetting;
    }

    /**
     * 获取实例
     *
     * @return  网络请求配置类
     */
    public static ApiSettings getInstance() {
        return mApiSetting;
    }

    /**
     * 获取默认错误
     *
     * @return  默认错误
     */
    public IDefaultError getDefaultError() {
        return defaultError;
    }

    /**
     * 获取拦截器列表
     *
     * @return  拦截器列表
     */
    public List<Interceptor> getInterceptorList() {
        // This returns the live list, so changes made by callers affect the stored interceptors.
        return interceptorList;
    }

    /**
     * 获取SSLSocketFactory
     *
     * @return  SSLSocketFactory
     */
    public SSLSocketFactory getSSLSocketFactory() {
        return sSSLSocketFactory;
    }

    /**
     * 获取debug
     *
     * @return  是否debug
     */
    public boolean isDebug() {
        return sDebug;
    }

    /**
     * 获取httpDNS
     *
     * @return  是否启用httpDNS
     */
    public boolean isEnableHttpDns() {
        return sEnbaleHttpDns;
    }

    /**
     * 获取referee
     *
     * @return  是否启用referee
     */
    public boolean isEnableReferee() {
        return sEnbaleReferee;
    }
}
