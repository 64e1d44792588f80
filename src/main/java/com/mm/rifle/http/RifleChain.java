/*
 * Walks an array of interceptors by index. Each proceed builds a fresh chain one position further
 * and hands it to that interceptor, so a chain object's array and index never change after
 * construction.
 */
package com.mm.rifle.http;

import java.io.IOException;

/**
 * The chain as seen by the interceptor at index; proceed moves on to index + 1.
 */
public class RifleChain implements Interceptor.Chain {

    private final int index;
    private final Interceptor[] interceptors;
    private final Request request;

    public RifleChain(int index, Interceptor[] interceptors, Request request) {
        this.index = index;
        this.interceptors = interceptors;
        this.request = request;
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public Response proceed(Request request) throws IOException {
        int next = index + 1;
        // Running past the last interceptor is an error. With three interceptors, the chain at
        // index 2 has no next one and throws instead of answering.
        if (next >= interceptors.length) {
            throw new IOException("no interceptor left to send " + request);
        }
        return interceptors[next].intercept(new RifleChain(next, interceptors, request));
    }
}
