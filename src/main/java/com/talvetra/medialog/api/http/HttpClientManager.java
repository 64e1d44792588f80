/*
 * Holds a single OkHttpClient for the whole process, created on first access with a 5 s connect
 * timeout and 15 s read and write timeouts. The SSL factory is read from ApiSettings only at that
 * moment, so changes made there later do not reach the existing client.
 */
package com.talvetra.medialog.api.http;

import com.talvetra.medialog.api.ApiSettings;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientManager {

    public static HttpClientManager sInstance;
    private OkHttpClient mHttpClient = null;

    private HttpClientManager() {
        init();
    }

    public static HttpClientManager getInstance() {
        if (sInstance == null) {
            synchronized (HttpClientManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpClientManager();
                }
            }
        }
        return sInstance;
    }

    private void init() {
        if (mHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.connectTimeout(5000,TimeUnit.MILLISECONDS);
            builder.readTimeout(15000,TimeUnit.MILLISECONDS);
            builder.writeTimeout(15000,TimeUnit.MILLISECONDS);
            javax.net.ssl.SSLSocketFactory factory = ApiSettings.getInstance().getSSLSocketFactory();
            // A custom socket factory is installed only when it is a
            // CertificatesParser.TrustedSocketFactory, because OkHttp needs the trust manager that
            // it carries. With any other factory, the builder keeps its default TLS setup.
            if (factory instanceof CertificatesParser.TrustedSocketFactory) {
                builder.sslSocketFactory(factory, ((CertificatesParser.TrustedSocketFactory) factory).trustManager);
            }
            mHttpClient = builder.build();
        }
    }

    public OkHttpClient getHttpClient() {
        return mHttpClient;
    }
}
