/*
 * Builds one HTTP request from a URL, header and param maps and optional files, then runs it as a
 * synchronous GET or form POST, or as an asynchronous download. The constructor merges the
 * ApiDispose defaults with the caller's maps once, so every request from one instance carries the
 * same headers and params. execute passes a RequestInfoBean to OkHttpRequestBuilder.getCall and
 * afterwards reports the outcome for the DNS host recorded there. mCall and mCanceled are shared
 * with cancel(), which may run on another thread.
 */
package com.talvetra.medialog.api.http;

import com.talvetra.medialog.api.ApiSettings;
import com.talvetra.medialog.api.Constant;
import com.talvetra.medialog.util.log.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * IHttpClient on OkHttp: a GET with the params in the query or a form POST (multipart when files
 * go along), with the ApiDispose's default headers and params added and its excluded params left
 * out. A transport failure gives code -1 and the network error message; a call cancelled by
 * cancel() gives CODE_CANCELED.
 */
public class OKHttpClient implements IHttpClient {

    private static final String TAG = "OKHttpClient";
    /**
     * Both codes are negative, so they never collide with an HTTP status carried in Response.code.
     */
    public static final int CODE_NETWORK_ERROR = -1;
    public static final int CODE_CANCELED = -2;

    private final String mUrl;
    private final Map<String, String> mHeaders;
    private final Map<String, String> mParams;
    private final FormFile[] mFiles;
    /**
     * Written by execute or downLoad and read by cancel; it is volatile so a cancel from another
     * thread sees the latest call.
     */
    private volatile Call mCall;
    private volatile boolean mCanceled;

    public OKHttpClient(String url, Map<String, String> headers, Map<String, String> params,
                        FormFile[] files, ApiDispose apiDispose) {
        mUrl = url;
        mFiles = files;
        mHeaders = new HashMap<>();
        mParams = new HashMap<>();
        if (apiDispose != null && apiDispose.getDefaultHeaders() != null) {
            mHeaders.putAll(apiDispose.getDefaultHeaders());
        }
        // Caller headers go in after the defaults, so the caller wins on a shared name: a default
        // X=1 with a caller X=2 sends X=2; params below follow the same rule.
        if (headers != null) {
            mHeaders.putAll(headers);
        }
        if (apiDispose != null && apiDispose.getDefaultParams() != null) {
            mParams.putAll(apiDispose.getDefaultParams());
        }
        if (params != null) {
            mParams.putAll(params);
        }
        // Exclusions run last and override both sources, so an excluded name is dropped even when
        // the caller passed it explicitly.
        List<String> exclude = apiDispose != null ? apiDispose.getExcludeParams() : null;
        if (exclude != null) {
            for (String name : exclude) {
                mParams.remove(name);
            }
        }
    }

    @Override
    public IHttpClient.Response getSync() {
        return execute(new GetBuilder().url(mUrl).headers(mHeaders).params(mParams).build());
    }

    @Override
    public IHttpClient.Response postSync() {
        return execute(new PostFormBuilder().url(mUrl).headers(mHeaders).params(mParams).files(mFiles).build());
    }

    @Override
    public void downLoad(DownLoadCallback callback) throws IOException {
        Request request = new GetBuilder().url(mUrl).headers(mHeaders).params(mParams).build();
        mCall = OkHttpRequestBuilder.getInstance().getCall(mUrl, new RequestInfoBean(), request);
        mCall.enqueue(callback);
    }

    @Override
    public void cancel() {
        mCanceled = true;
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    private IHttpClient.Response execute(Request request) {
        RequestInfoBean info = new RequestInfoBean();
        try {
            Call call = OkHttpRequestBuilder.getInstance().getCall(mUrl, info, request);
            // The call is published before mCanceled is checked, which closes the race with
            // cancel(): either cancel sees this call and cancels it, or this check sees the flag.
            mCall = call;
            if (mCanceled) {
                call.cancel();
            }
            // try-with-resources closes the response after the body is read, and an IOException
            // while reading the body lands in the catch like a transport failure.
            try (okhttp3.Response response = call.execute()) {
                String body = response.body() != null ? response.body().string() : null;
                // The host report gets 0 for any 2xx status and the HTTP status otherwise, but the
                // Response is still returned with that status, for example 503.
                reportDomain(info, response.isSuccessful() ? 0 : response.code());
                return new IHttpClient.Response(response.code(), response.message(), body);
            }
        } catch (IOException e) {
            Logger.e(TAG, mUrl + ": " + e);
            if (mCanceled) {
                // Cancelled by the caller: no network error, and nothing said about the host.
                return new IHttpClient.Response(CODE_CANCELED, e.getMessage(), null);
            }
            // Only real transport failures reach the global default-error handler; HTTP error
            // statuses and cancellations never do.
            reportDomain(info, CODE_NETWORK_ERROR);
            String msg = String.format(Constant.ERROR_MSG_NETWORK, CODE_NETWORK_ERROR);
            if (ApiSettings.getInstance().getDefaultError() != null) {
                ApiSettings.getInstance().getDefaultError().onDefaultError(CODE_NETWORK_ERROR, msg);
            }
            return new IHttpClient.Response(CODE_NETWORK_ERROR, msg, null);
        }
    }

    private static void reportDomain(RequestInfoBean info, int state) {
        if (info.getDns_host() != null) {
            OkHttpRequestBuilder.getInstance().domainRequestFinish(info.getOrigin_host(), info.getDns_host(), state);
        }
    }
}
