/*
 * Turns any Throwable from a network call into one ApiException type, so callers only read errCode
 * and message. Retrofit HTTP failures, server-reported ServerException, Gson or org.json parse
 * failures, and everything else each take their own branch.
 */
package au.com.eldeza.core.net

import com.google.gson.JsonParseException
import retrofit2.HttpException
import org.json.JSONException

/**
 * @描述: 异常处理类，异常转换
 */
object ExceptionHandle {

    //对应HTTP的状态码
    private val UNAUTHORIZED = 401
    private val FORBIDDEN = 403
    private val NOT_FOUND = 404
    private val REQUEST_TIMEOUT = 408
    private val INTERNAL_SERVER_ERROR = 500
    private val BAD_GATEWAY = 502
    private val SERVICE_UNAVAILABLE = 503
    private val GATEWAY_TIMEOUT = 504

    fun handleException(e: Throwable): ApiException {
        val ex: ApiException
        if (e is HttpException) {
            ex = ApiException(0, "网络错误")
            // Only the listed statuses replace the code, so a 404 gets errCode 404, while a 400
            // keeps 0. Both keep the same network-error message.
            when (e.code()) {
                UNAUTHORIZED,
                FORBIDDEN,
                NOT_FOUND,
                REQUEST_TIMEOUT,
                GATEWAY_TIMEOUT,
                INTERNAL_SERVER_ERROR,
                BAD_GATEWAY,
                SERVICE_UNAVAILABLE -> ex.errCode = e.code()
            }
            return ex
        } else if (e is ServerException) {    //服务器返回的错误
            // A missing message becomes an empty string, and code stays 0 unless the thrower set
            // it.
            ex = ApiException(e.code, e.localizedMessage ?: "")
            return ex
        } else if (e is JsonParseException || e is JSONException) {   //解析错误
            ex = ApiException(ApiErrorCode.ERROR_PARSE)
            return ex
        } else {
            ex = ApiException(ApiErrorCode.ERROR_UNKNOW)
            return ex
        }
    }

    //从服务器获取的异常
    class ServerException : RuntimeException() {
        var code: Int = 0
    }
}
