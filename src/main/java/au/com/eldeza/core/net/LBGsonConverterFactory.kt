/*
 * Retrofit converter factory that hands out Gson-backed converters for each declared type.
 * Response bodies go to LBGsonResponseBodyConverter, which checks the ret/msg envelope before
 * reading the typed value. Request bodies go to LBGsonRequestBodyConverter, which writes JSON.
 * Both converters share the factory's Gson and a TypeAdapter looked up for the target type.
 */
package au.com.eldeza.core.net

import retrofit2.Retrofit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Converter
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody

class LBGsonConverterFactory(val gson: Gson) : Converter.Factory() {
    //自己实现对响应体的读取

    override fun responseBodyConverter(
        type: Type?,
        annotations: Array<out Annotation>?,
        retrofit: Retrofit?
    ): Converter<ResponseBody, *> {
        // A converter is returned for every type and never null, so Retrofit never reaches
        // response factories added after this one.
        val adapter = gson.getAdapter(TypeToken.get(type))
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
        retrofit: Retrofit?
    ): Converter<*, RequestBody> {
        // As with responses, every request body type is claimed by this factory.
        val adapter = gson.getAdapter(TypeToken.get(type))
        return LBGsonRequestBodyConverter(
            gson,
            adapter
        )
    }

    companion object {
        /**
         * Without an argument, each factory gets its own new Gson.
         */
        fun create(gson: Gson = Gson()): LBGsonConverterFactory {
            return LBGsonConverterFactory(gson)
        }
    }

}
