package com.galravan.photon.im.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the IM SDK's HTTP calls (history, referee, reports).
 */
public final class HttpClientFactory {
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
                            .build();
                }
            }
        }
        return client;
    }
}
