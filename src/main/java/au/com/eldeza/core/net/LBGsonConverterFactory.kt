package au.com.eldeza.core.net

import au.com.eldeza.android.j83
import au.com.eldeza.android.k31
import au.com.eldeza.android.m41
import au.com.eldeza.android.w73
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Both converters share the gson instance passed to this factory.
 */
class LBGsonConverterFactory(val gson: k31) : w73.a_2() {
    //自己实现对响应体的读取

    override fun responseBodyConverter(
        type: Type?,
        annotations: Array<out Annotation>?,
        retrofit: j83?
    ): w73<ResponseBody, *> {
        val adapter = gson.a(m41.get(type))
        return LBGsonResponseBodyConverter(
            gson,
            adapter
        )
    }

    //实现对请求的序列化操作
    override fun requestBodyConverter(
        type: Type?,
        parameterAnnotations: Array<out Annotation>?,
        methodAnnotations: Array<out Annotation>?,
        retrofit: j83?
    ): w73<*, RequestBody> {
        val adapter = gson.a(m41.get(type))
        return LBGsonRequestBodyConverter(
            gson,
            adapter
        )
    }

    companion object {
        /**
         * Without an argument, each factory gets its own new k31.
         */
        fun create(gson: k31 = k31()): LBGsonConverterFactory {
            return LBGsonConverterFactory(gson)
        }
    }

}
