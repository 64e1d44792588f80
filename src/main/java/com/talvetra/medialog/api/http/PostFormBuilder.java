/*
 * Builds POST requests. The body is either URL-encoded form fields or, once any files are
 * attached, a multipart/form-data body holding both the text fields and the files. Headers and
 * params are collected either as whole maps or as single pairs. Each file part gets a URL-encoded
 * file name and a content type guessed from that name, with application/octet-stream as the
 * fallback.
 */
package com.talvetra.medialog.api.http;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    private String url;
    private Map<String, String> params;
    private FormFile[] files;
    private Map<String, String> headers;

    public PostFormBuilder files(FormFile... params) {
        // The varargs array is stored as is. Calling files() with no arguments yields an empty
        // array, which build treats like no files, so the body falls back to a plain form.
        files = params;
        return this;
    }

    public Request build() {
        RequestBody requestBody;

        if (files != null && files.length != 0) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            MediaType type = MultipartBody.FORM;
            builder.setType(type);

            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    // Each text field becomes a part with only a Content-Disposition header and no
                    // content type. The key goes inside the quotes unescaped.
                    Headers headers = Headers.of("Content-Disposition",
                            "form-data; name=\"" + key + "\"");
                    RequestBody body = RequestBody.create(null, params.get(key));
                    builder.addPart(headers, body);
                }
            }
            //循环添加文件
            for(FormFile fileID : files) {
                String fileName = null;
                try {
                    //对文件名编码
                    fileName = URLEncoder.encode(fileID.getFilname(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The MIME type is looked up from the encoded name. The extension survives because
                // URLEncoder leaves '.' unchanged.
                RequestBody body = RequestBody.create(MediaType.parse(guessMimeType(fileName)), fileID.getFile());
                builder.addFormDataPart(fileID.getParameterName(), TextUtils.isEmpty(fileName) ? fileID.getFilname() : fileName, body);
            }
            requestBody = builder.build();
        } else {
            // Without files, FormBody URL-encodes the fields. With no params at all, an empty form
            // body is still sent as a POST.
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    builder.add(key, value);
                }
            }
            requestBody = builder.build();
        }

        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            // 生成header
            for (String key : headers.keySet()) {
                headerBuilder.add(key, headers.get(key));
            }
        }
        Headers requestHeaders = headerBuilder.build();
        Request.Builder builder = new Request.Builder()
                .url(url)
                .headers(requestHeaders)
                .post(requestBody);
        return builder.build();
    }

    private static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = null;
        // A null or empty name skips the lookup and goes straight to the fallback type.
        if (!TextUtils.isEmpty(path)) contentType = fileNameMap.getContentTypeFor(path);
        if (contentType == null) {
            contentType = "application/octet-stream"; //* exe,所有的可执行程序
        }
        return contentType;
    }

    public PostFormBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public PostFormBuilder headers(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
        return this;
    }

    public PostFormBuilder params(String key, String value) {
        // The map is created on first use. A repeated key overwrites its earlier value.
        if (params == null)
            params = new HashMap<>();
        params.put(key, value);
        return this;
    }

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }
}
