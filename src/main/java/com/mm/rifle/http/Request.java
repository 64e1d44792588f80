/*
 * Holds the settings of one POST upload: the target URL as text and as a parsed URL, an optional
 * file with its form field name, form parameters, a flag for URL-encoding values, and
 * interceptors. A Builder collects the values, and build() turns them into a Request, parsing the
 * URL at once. newBuilder() goes the other way, so a request can be changed and rebuilt. The
 * constructor and setUrlString, the one setter, keep the URL text and the parsed URL in step,
 * which lets an interceptor point an existing request elsewhere.
 */
package com.mm.rifle.http;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Request {

    /**
     * Array copy of the builder's list, or null when no interceptor was added; RifleHttp.execute
     * treats null and empty alike.
     */
    private Interceptor[] interceptors;

    /**
     * Replaces the URL text and parses it again, so getHttpUrl stays in step. Text that is not a
     * valid URL throws a RuntimeException wrapping the MalformedURLException, and because
     * urlString is assigned first it already holds the new text at that point.
     */
    public void setUrlString(String urlString) {
        this.urlString = urlString;
        try {
            httpUrl = new URL(urlString);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    private String urlString;

    private URL httpUrl;

    private File file;

    private String fileKey;

    private Map<String, String> params;

    private boolean needEncode;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Request{");
        sb.append("urlString='").append(urlString).append('\'');
        sb.append(", file=").append(file);
        sb.append(", fileKey='").append(fileKey).append('\'');
        sb.append(", params=").append(params);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Parses the URL eagerly, so build() fails with a RuntimeException on malformed text rather
     * than at send time. The params map is taken by reference, so later changes to the map handed
     * to the builder show through this request.
     */
    private Request(Builder builder) {
        urlString = builder.urlString;
        try {
            httpUrl = new URL(urlString);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        file = builder.file;
        fileKey = builder.fileKey;
        params = builder.params;
        interceptors = builder.interceptors == null ? null : builder.interceptors.toArray(new Interceptor[0]);
        needEncode = builder.needEncode;
    }

    public File getFile() {
        return file;
    }

    public String getFileKey() {
        return fileKey;
    }

    public URL getHttpUrl() {
        return httpUrl;
    }

    public Interceptor[] getInterceptors() {
        return interceptors;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getUrlString() {
        return urlString;
    }

    public boolean isNeedEncode() {
        return needEncode;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private String urlString;
        private File file;
        private String fileKey;
        private Map<String, String> params;

        private boolean needEncode;

        /**
         * Created on the first addInterceptor call and kept in the order interceptors were added.
         */
        private List<Interceptor> interceptors;

        public Builder() {

        }

        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptors == null) {
                interceptors = new ArrayList<>();
            }
            interceptors.add(interceptor);
            return this;
        }

        public Builder(Request request) {
            urlString = request.urlString;
            file = request.file;
            fileKey = request.fileKey;
            params = request.params;
            if (request.interceptors != null) {
                // The array is copied into a growable list, so addInterceptor on a builder made
                // from a request that already has interceptors can add more.
                interceptors = new ArrayList<>(Arrays.asList(request.interceptors));
            }
        }

        public Request build() {
            return new Request(this);
        }

        public Builder file(File file) {
            this.file = file;
            return this;
        }

        public Builder fileKey(String fileKey) {
            this.fileKey = fileKey;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setNeedEncode(boolean needEncode) {
            this.needEncode = needEncode;
            return this;
        }

        public Builder urlString(String urlString) {
            this.urlString = urlString;
            return this;
        }
    }
}
