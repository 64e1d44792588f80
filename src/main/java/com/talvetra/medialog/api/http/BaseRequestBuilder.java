/*
 * Turns a prepared OkHttp Request into a Call. It tags the request, may swap the host for an
 * HTTP-DNS address, and adds the ApiSettings interceptors on a derived client. Subclasses supply
 * the resolver through getDNS.
 */
package com.talvetra.medialog.api.http;

import com.talvetra.medialog.api.ApiSettings;
import com.talvetra.medialog.dns.SimpleMediaLogHttpDNS;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Makes the OkHttp call for a request: the host goes through the HTTP-DNS (an address it gives
 * replaces the host, which then travels in the Host header), the tag marks the call, and the
 * interceptors of ApiSettings run on it.
 */
public abstract class BaseRequestBuilder {

    public Call getCall(String requestTag, RequestInfoBean requestInfoBean, Request request) throws IOException {
        Request.Builder builder = request.newBuilder().tag(requestTag);
        HttpUrl url = request.url();
        SimpleMediaLogHttpDNS dns = getDNS();
        // Resolution applies only when HTTP-DNS is enabled, a resolver exists and that resolver
        // opts in for this host. A null from getDNS keeps the host.
        if (ApiSettings.getInstance().isEnableHttpDns() && dns != null && dns.useDomainAnalysis(url.host())) {
            String ip = dns.getDomainAnalysis(url.host());
            if (ip != null && !ip.isEmpty() && !ip.equals(url.host())) {
                // The original name moves to the Host header, so the server still sees which host
                // was asked for.
                builder.url(url.newBuilder().host(ip).build()).header("Host", url.host());
            }
        }
        OkHttpClient client = HttpClientManager.getInstance().getHttpClient();
        if (!ApiSettings.getInstance().getInterceptorList().isEmpty()) {
            // newBuilder shares the base client's connection pool and dispatcher, so a per-call
            // client stays cheap. With no interceptors, the shared client is used as it is.
            OkHttpClient.Builder clientBuilder = client.newBuilder();
            for (Interceptor interceptor : ApiSettings.getInstance().getInterceptorList()) {
                clientBuilder.addInterceptor(interceptor);
            }
            client = clientBuilder.build();
        }
        return client.newCall(builder.build());
    }

    public abstract SimpleMediaLogHttpDNS getDNS();
}
