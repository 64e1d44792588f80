/*
 * Declares the contract that RifleChain walks: each intercept gets a chain, reads its request and
 * either returns its own response or calls proceed to reach the next step.
 */
package com.mm.rifle.http;

import java.io.IOException;

/**
 * One step of the request chain that RifleHttp runs: it may rewrite the request, pass it on with
 * proceed, or answer without passing it on.
 */
public interface Interceptor {

    Response intercept(Chain chain) throws IOException;

    interface Chain {

        Request request();

        /**
         * Hands the request to the next interceptor of the chain and returns its answer.
         */
        Response proceed(Request request) throws IOException;
    }
}
