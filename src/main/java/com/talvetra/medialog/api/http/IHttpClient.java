/*
 * A client contract with synchronous GET and POST calls that return a status code, message and
 * body. It also covers a download that reports through a callback, and cancellation.
 */
package com.talvetra.medialog.api.http;

import java.io.IOException;

public interface IHttpClient {

    class Response {
        public String msg;
        public int code;
        public String body;

        public Response(int code, String msg,String body){
            this.code = code;
            this.msg = msg;
            this.body = body;
        }

        public String getBody()
        {
            return body;
        }

        public String getMsg()
        {
            return msg;
        }

        public int getCode()
        {
            return code;
        }

        /**
         * Any 2xx status counts as success: 204 passes, while 304 does not.
         */
        public boolean isSuccessful() {
            return code >= 200 && code < 300;
        }
    }

    Response getSync();

    Response postSync();

    void downLoad(DownLoadCallback callback) throws IOException;

    void cancel();
}
