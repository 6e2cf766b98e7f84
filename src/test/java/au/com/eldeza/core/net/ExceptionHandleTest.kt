/*
 * Checks how ExceptionHandle.handleException maps a thrown error to an errCode and message,
 * covering Retrofit HTTP failures, its own ServerException, Gson and org.json parse failures, and
 * any other exception.
 */
package au.com.eldeza.core.net

import com.google.gson.JsonParseException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ExceptionHandleTest {
    /**
     * Wraps a Retrofit error response with the given status and an empty body of no media type.
     */
    private fun httpError(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody(null)))

    @Test
    fun httpErrorsKeepTheKnownStatusCodesOnly() {
        for (code in listOf(401, 403, 404, 408, 500, 502, 503, 504)) {
            assertEquals(code, ExceptionHandle.handleException(httpError(code)).errCode)
        }
        // 418 is not in the listed statuses, so it falls through to errCode 0 and the generic
        // network-error text.
        val teapot = ExceptionHandle.handleException(httpError(418))
        assertEquals(0, teapot.errCode)
        assertEquals("网络错误", teapot.message)
    }

    @Test
    fun serverParseAndOtherErrorsMapToTheirCodes() {
        // The code set on a ServerException comes back unchanged as errCode.
        val server = ExceptionHandle.ServerException().apply { code = 403 }
        assertEquals(403, ExceptionHandle.handleException(server).errCode)
        assertEquals(ApiErrorCode.ERROR_PARSE.code, ExceptionHandle.handleException(JsonParseException("x")).errCode)
        assertEquals(ApiErrorCode.ERROR_PARSE.code, ExceptionHandle.handleException(JSONException("x")).errCode)
        val other = ExceptionHandle.handleException(IllegalStateException("x"))
        assertEquals(ApiErrorCode.ERROR_UNKNOW.code, other.errCode)
        assertEquals(ApiErrorCode.ERROR_UNKNOW.msg, other.message)
    }
}
