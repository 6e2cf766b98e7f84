/*
 * Reads a response body in two passes over the same text. The first pass parses it as an untyped
 * HttpResult to check ret, and a non-200 ret becomes an ApiException with the server's code and
 * msg. Otherwise the whole text is read again with the typed adapter. Envelope parse failures
 * become ERROR_PARSE.
 */
package au.com.eldeza.core.net

import com.google.gson.TypeAdapter
import com.google.gson.Gson
import retrofit2.Converter
import okhttp3.ResponseBody
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader

class LBGsonResponseBodyConverter<T>(
    gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, T> {

    private val UTF_8 = Charsets.UTF_8

    /**
     * 接口返回数据的时候通常会包含一些基础数据，而数据结构通常如下：
     *
     * {ret:200,msg:'',data:{...}}
     *
     * 先解析外层判断是否成功，再二次解析真正的数据
     */

    private val mGson: Gson = gson

    @Throws(IOException::class)
    override fun convert(value: ResponseBody?): T {
        if (value == null) {
            throw ApiException(-1, "ResponseBody为空")
        }
        // string() consumes the body once, so both passes work from this in-memory text rather
        // than the stream.
        val response = value.string()
        var base: HttpResult<*>? = null
        try {
            // With the raw class, data gets no concrete type; this pass only decides success.
            base = this.mGson.fromJson(response, HttpResult::class.java)

        } catch (e: Exception) {
            throw ApiException(ApiErrorCode.ERROR_PARSE)
        }
        // Gson can return null instead of throwing when the text holds no JSON value.
        if (base == null) {
            throw ApiException(-1, "ResponseBody为空")
        }
        if (!base.isSuccess()) {
            value.close()
            throw ApiException(base.ret, base.msg)
        }
        //http 响应头可以给出数据编码，因而可以写在这里
        val contentType = value.contentType()
        // A charset named in Content-Type is used; without a charset parameter, or with no
        // Content-Type at all, UTF-8 applies.
        val charset = if (contentType != null) {
            contentType.charset(UTF_8) ?: throw NullPointerException()
        } else {
            UTF_8
        }
        // The adapter reads the full envelope text, not only the data field.
        val inputStream = ByteArrayInputStream(response.toByteArray(charset))
        val reader = InputStreamReader(inputStream, charset)
        val jsonReader = mGson.newJsonReader(reader)
        // use closes the body whether the read returns or throws.
        value.use {
            return adapter.read(jsonReader)
        }
    }
}
