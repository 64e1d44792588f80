/*
 * Sends a form-encoded POST with optional headers through one OkHttp client and turns the outcome
 * into a JsonResult: ERROR_IO when the call fails, the status is not successful or the body is
 * missing, SUCCESS otherwise, with the body parsed by Gson into clazz when one is given and
 * ERROR_JSON set if parsing throws.
 */
package com.galravan.authbase.netutils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * IHttpHelper over OkHttp: posts the parameters as a form and parses the JSON body into clazz
 * (no parsing when clazz is null).
 */
public class OkHttpHelper implements IHttpHelper {
    /**
     * Built once per helper so every post shares its connection pool; connecting and reading each
     * give up after 10 seconds.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    @Override
    public <T extends JsonRequestResult> JsonResult<T> post(String url, Map<String, String> paramsPost, Map<String, String> headers, Class<T> clazz) {
        FormBody.Builder form = new FormBody.Builder();
        if (paramsPost != null) {
            for (Map.Entry<String, String> e : paramsPost.entrySet()) {
                // A null parameter value is sent as an empty string rather than dropped, so the
                // key still appears in the form.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
        String body;
        // try-with-resources closes the response on every path, including the early ERROR_IO
        // return.
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return new JsonResult<>(ERROR_IO);
            }
            body = response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            return new JsonResult<>(ERROR_IO);
        }
        JsonResult<T> result = new JsonResult<>(SUCCESS);
        if (clazz != null) {
            try {
                result.set(new Gson().fromJson(body, clazz));
            } catch (RuntimeException e) {
                // The result keeps its SUCCESS construction and only its error code changes; no
                // parsed object is set.
                result.setHttpErrorCode(ERROR_JSON);
            }
        }
        return result;
    }
}
