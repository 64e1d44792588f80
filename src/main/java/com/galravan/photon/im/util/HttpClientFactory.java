/*
 * Builds one shared OkHttp client lazily with double-checked locking, with a 10 s connect and 15 s
 * read timeout. An interceptor picks a system property from each request's host. When the property
 * parses as a URL and the host is recognised, it replaces the request's scheme, host and port and
 * keeps path and query. All other requests go out unchanged.
 */
package com.galravan.photon.im.util;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The one OkHttp client of the IM SDK's HTTP calls (history, referee, reports). The system
 * property photon.im.api ("scheme://host:port") takes the place of the IM API hosts
 * (im-api.example, im-api-hw.example), photon.im.referee that of the referee's host and fixed
 * address (referee.example, 203.0.113.3), as photon.im.ap does for the access points.
 */
public final class HttpClientFactory {
    public static final String API_PROPERTY = "photon.im.api";
    public static final String REFEREE_PROPERTY = "photon.im.referee";
    /**
     * Volatile so that the double-checked read sees a fully built client, never one still under
     * construction.
     */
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
                                String host = request.url().host();
                                // Referee requests, matched by host name or fixed address, read
                                // REFEREE_PROPERTY. Every other host reads API_PROPERTY.
                                boolean referee = "referee.example".equals(host) || "203.0.113.3".equals(host);
                                // The property is read on every request, so setting it takes
                                // effect without rebuilding the client. When it is unset, the
                                // empty default makes HttpUrl.parse return null and the request is
                                // left alone.
                                HttpUrl api = HttpUrl.parse(System.getProperty(referee ? REFEREE_PROPERTY : API_PROPERTY, ""));
                                if (api != null && (referee || "im-api.example".equals(host) || "im-api-hw.example".equals(host))) {
                                    // Example: with the property set to scheme http and port 8080,
                                    // a request to a matching host keeps its path and query and is
                                    // sent with that scheme, host and port.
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
