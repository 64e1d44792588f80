/*
 * A single shared request builder that records each call's URL and host. When the HTTP DNS
 * resolver accepts a host, it stores and logs the resolved IP before the superclass creates the
 * OkHttp call. The resolver defaults to DefaultMediaLogHttpDNS and can be replaced with
 * setDomainAnalysis. domainRequestFinish reports completed requests back to it.
 */
package com.talvetra.medialog.api.http;

import com.talvetra.medialog.MediaDebugLog;
import com.talvetra.medialog.dns.DefaultMediaLogHttpDNS;
import com.talvetra.medialog.dns.SimpleMediaLogHttpDNS;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class OkHttpRequestBuilder extends BaseRequestBuilder {

    /**
     * The instance is created when the class loads, so getInstance never returns null.
     */
    private static OkHttpRequestBuilder sBuilder = new OkHttpRequestBuilder();
    private SimpleMediaLogHttpDNS httpDNSdomainAnalysis;

    private OkHttpRequestBuilder() {
        httpDNSdomainAnalysis = new DefaultMediaLogHttpDNS();
    }

    @Override
    public Call getCall(String requestTag, RequestInfoBean requestInfoBean,  Request request) throws IOException {
        HttpUrl httpUrl = request.url();
        String host = httpUrl.host();
        // With a null bean nothing is recorded, and the DNS lookup below is skipped as well.
        if (requestInfoBean != null) {
            requestInfoBean.setUrl(httpUrl.toString());
            requestInfoBean.setOrigin_host(host);
        }
        // The resolved IP is only stored on the bean and logged here. The request object goes to
        // super.getCall unchanged.
        if (getDNS().useDomainAnalysis(host) && requestInfoBean != null) {
            String dns_ip = getDNS().getDomainAnalysis(host);
            requestInfoBean.setDns_host(dns_ip);
            MediaDebugLog.pf("OkHttpRequestBuilder","host: " + host + " -> " + dns_ip);
        }
        return super.getCall(requestTag, requestInfoBean,request);
    }

    public void domainRequestFinish(String domain, String req_url, int code) {
        getDNS().domainRequestFinish(domain,req_url,code);
    }

    public void RefereeServiceTriggerSwitch(String message) {
    }

    public static OkHttpRequestBuilder getInstance(){
        return sBuilder;
    }


    public void setDomainAnalysis(SimpleMediaLogHttpDNS httpDNSdomainAnalysis){
        // A null argument is ignored, so the resolver set in the constructor is never replaced by
        // null.
        if(httpDNSdomainAnalysis != null){
            this.httpDNSdomainAnalysis = httpDNSdomainAnalysis;
        }
    }

    @Override
    public SimpleMediaLogHttpDNS getDNS(){
        return httpDNSdomainAnalysis;
    }

}
