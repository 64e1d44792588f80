/*
 * Gson fills the fields by their short keys. A missing key leaves its field at the default: code
 * 0, message and data null.
 */
package response;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's envelope around every reply: {"ec": code, "em": message, "data": payload}.
 * ResponseErrorMapper hands on data when the code means success and throws ServerException
 * otherwise.
 */
public class ApiResponse<T> {
    @SerializedName("ec") public int code;
    @SerializedName("em") public String message;
    @SerializedName("data") public T data;
}
