/*
 * Sends form requests with their fields encrypted and turns each response body back into plain
 * text. intercept creates one EncryptionManager per call, so the random AES key that encrypts the
 * request also decrypts its response. encryRequest gathers the form fields into a map and
 * serializes it as JSON. It then replaces the body with two fields: mzip, the encrypted payload,
 * and msc, the RSA-wrapped key. Requests with a non-form body are left unchanged, as are those
 * whose method is not POST, PUT, DELETE or PATCH and those whose encrypted values come out empty.
 */
package com.talvetra.medialog.api.http;

import android.text.TextUtils;

import com.talvetra.medialog.util.json.JsonUtil;
import com.talvetra.medialog.util.log.Logger;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class EncryptionInterceptor implements Interceptor {

    private Request encryRequest(Request request, EncryptionManager encryptionManager) throws IOException {
        RequestBody body = request.body();
        // A non-form body, such as JSON or multipart, passes through unchanged. A null body still
        // continues, so an empty field map gets encrypted.
        if (body != null && !(body instanceof FormBody)) {
            return request;
        }

        HashMap<String, String> params = new HashMap<>();
        if (body != null) {
            FormBody formBody = (FormBody) body;
            for (int i = 0; i < formBody.size(); i ++) {
                String encodedName = formBody.name(i);
                String encodedValue = formBody.value(i);
                // Duplicate field names collapse here: the later value overwrites the earlier one
                // in the map.
                params.put(encodedName, encodedValue);
            }
        }

        String mzip, msc;
        try {
            String jsonParams = JsonUtil.getInstance().toJson(params);
            mzip = encryptionManager.getMzip(jsonParams);
            msc = encryptionManager.getMsc();
        } catch (Exception e) {
            Logger.printErrStackTrace("Encryption", e);
            // Any failure while serializing or encrypting becomes an IOException, which OkHttp
            // reports as a failed call.
            throw new IOException();
        }

        String method = request.method();
        if (!"POST".equals(method) && !"PUT".equals(method) && !"DELETE".equals(method) && !"PATCH".equals(method)) {
            return request;
        }
        if (TextUtils.isEmpty(mzip) || TextUtils.isEmpty(msc)) {
            return request;
        }

        FormBody.Builder fromBodyBuilder = new FormBody.Builder();
        fromBodyBuilder.add("mzip", mzip);
        fromBodyBuilder.add("msc", msc);
        Request.Builder builder = request.newBuilder();
        // The new FormBody holds only the two encrypted fields. newBuilder keeps the URL and
        // headers of the original request.
        builder.method(method, fromBodyBuilder.build());
        return builder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        EncryptionManager encryptionManager;
        try {
            encryptionManager = new EncryptionManager();
        } catch (Exception e) {
            throw new IOException();
        }
        Request encryRequest = encryRequest(oldRequest, encryptionManager);
        Response originResponse = chain.proceed(encryRequest);

        String decryptBody = "";
        try {
            // Decryption uses the AES key generated for this same request. If it fails, the error
            // is printed and the body becomes an empty string.
            decryptBody = encryptionManager.decryptResponseBody(originResponse.body().bytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // bytes() has consumed the original body, so a new body carrying the original content type
        // has to be attached.
        ResponseBody responseBody = ResponseBody.create(originResponse.body().contentType(), decryptBody);

        return originResponse.newBuilder().body(responseBody).build();
    }
}
