/*
 * Sends a Request as an HTTP POST through a chain of interceptors and returns the status code and
 * body text as a Response. execute builds the interceptor array: when useDomainInterceptor is set,
 * a shared URL-rewriting interceptor goes first, the request's own interceptors follow, and a
 * final one calls executeInternal, which does the network work. executeInternal picks the body
 * format: multipart/form-data when a usable file with a field name exists, key=value pairs joined
 * by '&' when only parameters exist, otherwise an empty body. An IOException in the chain becomes
 * a Response with code 0 and an empty body.
 */
package com.mm.rifle.http;

import android.text.TextUtils;

import com.mm.rifle.CrashLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class RifleHttp {
    private static final String PREFIX = "--";
    private static final String LINE_END = "\r\n";
    private static final String CHARSET = "utf-8";
    private static final String testStr = "/api-test";
    /**
     * Shared by every call while useDomainInterceptor is set; it changes the Request it gets from
     * the chain in place through setUrlString before passing it on.
     */
    private static Interceptor sDomainInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            request.setUrlString(getUrl(request.getUrlString()));
            return chain.proceed(request);
        }

        private String getUrl(String str) {
            if (str.contains(testStr)) {
                return str;
            }
            return str.replace("https://crash-report.example", "https://crash-report.example" + testStr);
        }
    };

    /**
     * Public and static, so it turns the rewrite on or off for every later execute call in the
     * process.
     */
    public static boolean useDomainInterceptor = false;

    public static Response execute(Request request) {
        // Added last, so the chain ends by sending the request this interceptor receives from its
        // chain.
        Interceptor mAppInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return executeInternal(chain.request());
            }
        };
        Interceptor[] interceptors = request.getInterceptors();
        // Example: with request interceptors [A, B] and the flag set, the array becomes [domain,
        // A, B], and the next step makes it [domain, A, B, app].
        if (useDomainInterceptor) {
            if (interceptors == null || interceptors.length == 0) {
                interceptors = new Interceptor[]{sDomainInterceptor};
            } else {
                //域名拦截器放在最前面
                Interceptor[] copyArray = new Interceptor[interceptors.length + 1];
                System.arraycopy(interceptors, 0, copyArray, 1, interceptors.length);
                copyArray[0] = sDomainInterceptor;
                interceptors = copyArray;
            }
        }
        if (interceptors == null || interceptors.length == 0) {
            interceptors = new Interceptor[]{mAppInterceptor};
        } else {
            interceptors = Arrays.copyOf(interceptors, interceptors.length + 1);
            interceptors[interceptors.length - 1] = mAppInterceptor;
        }
        // The chain starts at index 0 with the full array. Only IOException is caught, so a
        // RuntimeException, such as one from a malformed rewritten URL, reaches the caller.
        try {
            return interceptors[0].intercept(new RifleChain(0, interceptors, request));
        } catch (IOException e) {
            CrashLog.printErrStackTrace(e);
            return new Response(0, "");
        }
    }

    public static Response executeInternal(Request request) throws IOException {
        String filekey = request.getFileKey();
        File file = request.getFile();
        Map<String, String> params = request.getParams();
        boolean isEncode = request.isNeedEncode();

        String result;
        int responseCode;
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        InputStream inputStream = null;
        BufferedReader reader = null;
        BufferedWriter writer = null;
        OutputStreamWriter osw = null;
        CrashLog.i("http request: %s", request.getUrlString());
        // A file counts only when the field name is non-empty, the File is non-null and it exists
        // on disk. Otherwise the file is ignored and the request falls through to the parameter or
        // empty-body branch.
        final boolean hasFile = !TextUtils.isEmpty(filekey) && file != null && file.exists();
        final boolean isMulPart = hasFile;
        final boolean hasParams = params != null && !params.isEmpty();

        URL url = request.getHttpUrl();
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            String boundary = null;
            if (isMulPart) {
                // A random UUID makes a clash with the parameter or file bytes unlikely; the same
                // string must appear in the Content-Type header and in every part separator below.
                boundary = UUID.randomUUID().toString();
                connection.setUseCaches(false);
                connection.setRequestProperty("Charset", CHARSET);
                connection.setRequestProperty("connection", "keep-alive");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            } else {
                connection.setRequestProperty("Accept-Charset", "UTF-8");
            }
            connection.connect();
            OutputStream os = connection.getOutputStream();
            if (isMulPart) {
                outputStream = new DataOutputStream(os);
                // Example with params {a=1} and boundary B: \r\n--B\r\n, the part headers for name
                // "a", a blank line, 1\r\n, then --B\r\n, the file part headers and a blank line,
                // then the file bytes, and finally \r\n--B--\r\n.
                StringBuilder paramsStr = new StringBuilder();
                paramsStr.append(LINE_END);

                //如果有参数，每个参数用key=value形式传上
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        paramsStr.append(PREFIX);
                        paramsStr.append(boundary);
                        paramsStr.append(LINE_END);

                        paramsStr.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                        paramsStr.append("Content-Type: text/plain; charset=utf-8" + LINE_END);
                        paramsStr.append("Content-Transfer-Encoding: 8bit" + LINE_END);
                        paramsStr.append(LINE_END);
                        paramsStr.append(entry.getValue());
                        paramsStr.append(LINE_END);
                    }
                }

                paramsStr.append(PREFIX);
                paramsStr.append(boundary);
                paramsStr.append(LINE_END);


                paramsStr.append("Content-Disposition: form-data; name=\"" + filekey + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
                paramsStr.append("Content-Type: application/octet-stream; charset=utf-8" + LINE_END);
                paramsStr.append(LINE_END);
                outputStream.write(paramsStr.toString().getBytes());

                //传文件
                int len;
                // The file is streamed in 1024-byte chunks and is never held in memory whole; a
                // read may fill fewer bytes than the buffer holds, hence writing only len.
                byte[] buffer = new byte[1024];
                inputStream = new FileInputStream(file);
                CrashLog.i("total=" + file.length());
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }

                //文件内容后加换行和结束分隔符
                outputStream.write(LINE_END.getBytes());
                // The closing delimiter is the boundary wrapped in "--" on both sides, which marks
                // the end of the multipart body.
                byte[] end_data = (PREFIX + boundary + PREFIX + LINE_END).getBytes();
                outputStream.write(end_data);
                outputStream.flush();

            } else if (hasParams) {
                StringBuilder paramsStr = new StringBuilder();
                osw = new OutputStreamWriter(os);
                writer = new BufferedWriter(osw);
                // Pairs are joined with '&'. Only values are URL-encoded when isEncode is set;
                // keys are always written as they are.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (paramsStr.length() > 0) {
                        paramsStr.append('&');
                    }
                    if (isEncode) {
                        String encodeStr = URLEncoder.encode(entry.getValue(), "UTF-8");
                        paramsStr.append(entry.getKey() + "=" + encodeStr);
                    } else {
                        paramsStr.append(entry.getKey() + "=" + entry.getValue());
                    }
                }
                writer.write(paramsStr.toString());
                writer.flush();
            } else {
                // Neither a usable file nor parameters: an empty POST body is sent.
                os.flush();
            }
            responseCode = connection.getResponseCode();
            //优先从errorStream里面拿原因
            CrashLog.i("responseCode = " + responseCode);
            // For codes of 400 and up the body comes from the error stream. When that stream is
            // null, an empty stream takes its place, so result becomes an empty string.
            if (responseCode >= 400) {
                InputStream errorStream = connection.getErrorStream();
                reader = new BufferedReader(new InputStreamReader(errorStream != null ? errorStream : new ByteArrayInputStream(new byte[0])));
            } else {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            }
            StringBuilder resultBuilder = new StringBuilder();
            String line;
            // readLine drops line terminators and nothing adds them back, so a body of "a\nb"
            // comes back as "ab".
            while ((line = reader.readLine()) != null) {
                resultBuilder.append(line);
            }
            result = resultBuilder.toString();
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable t) {
                    CrashLog.printErrStackTrace(t);
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    CrashLog.printErrStackTrace(e);
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    CrashLog.printErrStackTrace(e);
                }
            }

            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException e) {
                    CrashLog.printErrStackTrace(e);
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    CrashLog.printErrStackTrace(e);
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    CrashLog.printErrStackTrace(e);
                }
            }
        }
        // Reached only when the try block completes, at which point responseCode and result have
        // both been set.
        return new Response(responseCode, result);
    }

}
