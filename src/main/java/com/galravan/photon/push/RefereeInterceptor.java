/*
 * An OkHttp interceptor that swaps the request host for the referee's preferred candidate and
 * reports each outcome back. It retries on an I/O error or a non-2xx response. Each pass reads the
 * head again, which failed has just demoted, so a retry goes to the next candidate. Hosts written
 * as IP literals pass through untouched.
 */
package com.galravan.photon.push;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.util.HttpsUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class RefereeInterceptor implements Interceptor {

    /**
     * Allows two retries, for up to three attempts in all.
     */
    private static final int MAX_RETRY = 2;

    public RefereeInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        String originUrl = httpUrl.toString();
        String originHost = httpUrl.host();
        // IP直接访问不拦截
        if (HttpsUtil.isIPHost(originHost)) {
            return chain.proceed(request);
        }

        int currRetry = 0;
        IOException ioException;
        Response response;
        while (true) {
            // Asked again on every pass so that reordering done after a failure takes effect.
            String replacedHost = Referee.getInstance().getUsableHost(originHost);
            String replacedUrl = originUrl;
            Request newRequest = request;
            if (TextUtils.isEmpty(replacedHost)) {
                MDLog.d("MoPush-REFEREE", "request origin url : %s", originUrl);
                replacedHost = originHost;
            } else {
                if (!TextUtils.equals(originHost, replacedHost)) {
                    // Substitutes the host text within the whole URL string, then rebuilds the
                    // request with it.
                    replacedUrl = originUrl.replace(originHost, replacedHost);
                    Request.Builder builder = request.newBuilder();
                    builder.url(replacedUrl);
                    newRequest = builder.build();
                    MDLog.d("MoPush-REFEREE", "request replaced url : %s ", replacedUrl);
                } else {
                    MDLog.d("MoPush-REFEREE", "request origin url : %s", originUrl);
                }
            }

            ioException = null;
            response = null;
            try {
                response = chain.proceed(newRequest);
            } catch (IOException e) {
                ioException = e;
                MDLog.printErrStackTrace("MoPush-API", ioException);
            }

            // 3xx codes count as neither success nor failure, so the list is left as it is.
            if (response != null && ioException == null) {
                if (response.code() >= 400) {
                    Referee.getInstance().failed(originHost, replacedHost);
                } else if (response.code() >= 200 && response.code() <= 299) {
                    Referee.getInstance().success(originHost, replacedHost);
                }
            } else {
                Referee.getInstance().failed(originHost, replacedHost);
            }

            // currRetry++ < 2 passes for 0 and 1, which allows the second and third attempts. The
            // unused response is closed before looping.
            if (ioException != null || !response.isSuccessful()) {
                if (currRetry++ < MAX_RETRY) {
                    if (response != null) {
                        response.close();
                    }
                    continue;
                }
            }
            break;
        }

        // After the last attempt an I/O error is rethrown; otherwise the last response is
        // returned, even when it is unsuccessful.
        if (ioException != null) {
            throw ioException;
        }

        return response;
    }
}
