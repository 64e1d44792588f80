/*
 * Contract for a JSON POST helper. Its constants are the codes that JsonResult compares
 * httpErrorCode against.
 */
package com.galravan.authbase.netutils;

import java.util.Map;

public interface IHttpHelper {
    int SUCCESS = 0;
    int ERROR_IO = 1;
    int ERROR_JSON = 2;

    <T extends JsonRequestResult> JsonResult<T> post(String url, Map<String, String> paramsPost, Map<String, String> headers, Class<T> clazz);
}
