package com.galravan.photon.im.util;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The one OkHttp client of the IM SDK's HTTP calls (history, referee, reports). The system
 * property photon.im.api ("scheme://host:port") takes the place of the IM API hosts
 * (im-api.example, im-api-hw.example), as photon.im.ap and photon.im.referee do for the others.
 */
public final class HttpClientFactory {
    public static final String API_PROPERTY = "photon.im.api";
    private static volatile OkHttpClient client;

    private HttpClientFactory() {
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientFactory.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .addInterceptor(chain -> {
                                Request request = chain.request();
                                HttpUrl api = HttpUrl.parse(System.getProperty(API_PROPERTY, ""));
                                String host = request.url().host();
                                if (api != null && ("im-api.example".equals(host) || "im-api-hw.example".equals(host))) {
                                    request = request.newBuilder().url(request.url().newBuilder()
                                            .scheme(api.scheme()).host(api.host()).port(api.port()).build()).build();
                                }
                                return chain.proceed(request);
                            })
                            .build();
                }
            }
        }
        return client;
    }
}
