/*
 * An Rx mapping function whose behavior is fixed by the mode given to the constructor. In
 * MODE_RESULT_2_DATA it unwraps an ApiResponse, returning its data for code 0 or 2010. For any
 * other code it throws a ServerException carrying the response code and message. Any other mode
 * treats the input as a Throwable and returns an Observable that only signals an error, cast back
 * to T.
 */
package network

import androidx.core.net.ParseException
import response.ApiResponse
import exception.ClientException
import exception.ServerException
import com.google.gson.JsonParseException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLHandshakeException
import org.json.JSONException
import retrofit2.HttpException

/** 作用：网络解析出错 Error 拦截*/
class ResponseErrorMapper<T : Any> : Function<T, T> {
    @Throws(ServerException::class)
    override fun apply(t: T): T {
        when (mode) {
            MODE_RESULT_2_DATA -> {
                val result = t as ApiResponse<*>
                when (result.code) {
                    // A success code with null data throws NullPointerException here.
                    0, 2010 -> return result.data!! as T
                    else -> throw ServerException(result.code, result.message, null)
                }
            }

            else -> {
                // A ServerException passes through unchanged. Everything else becomes a
                // ClientException, coded by type: 1003 for an HTTP status, 1001 for parsing, 1002
                // for an unreachable host or service, 1005 for the TLS handshake, 1006 for a
                // socket timeout and 1000 for anything else.
                val throwable = t as Throwable
                return Observable.error<Any>(
                    when (throwable) {
                        is HttpException -> {
                            ClientException(1003, "网络错误", throwable)
                        }

                        is ServerException -> {
                            throwable
                        }

                        is JsonParseException, is JSONException, is ParseException -> {
                            ClientException(
                                1001,
                                "解析错误",
                                throwable
                            )
                        }
                        is UnknownHostException, is UnknownServiceException, is ConnectException -> {
                            ClientException(
                                1002,
                                "网络错误，请检查后重试",
                                throwable
                            )
                        }
                        is SSLHandshakeException -> {
                            ClientException(
                                1005,
                                "证书验证失败",
                                throwable
                            )
                        }
                        is SocketTimeoutException -> {
                            ClientException(1006, "连接超时", throwable)
                        }
                        else -> {
                            ClientException(1000, "未知错误", throwable)
                        }
                    }
                ) as T
            }
        }
    }


    private val mode: Int

    constructor(type: Int) {
        this.mode = type
    }

    companion object {
        const val MODE_RESULT_2_DATA: Int = 0
    }
}
