package au.com.eldeza.android

import au.com.eldeza.core.CoreApplication
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // FORCE_CACHE makes OkHttp answer from its cache only; with no cached entry it returns a
        // 504 instead of using the network.
        val request2 = if (!CoreApplication.getInstance().isConnected()) {
            request.newBuilder()
                .cacheControl(CacheControl.FORCE_CACHE)
                .build()
        } else request

        var response = chain.proceed(request2)
        if (CoreApplication.getInstance().isConnected()) {
            val maxAge = 0 // 有网络时 设置缓存超时时间0个小时
            response = response.newBuilder()
                .header("Cache-Control", "public, max-age=$maxAge")
                .removeHeader("Pragma")
                .build();
        } else {
            // 无网络时，设置超时为1天
            val maxStale: Int = 60 * 60 * 24
            response = response.newBuilder()
                .header("Cache-Control", "public, max-age=$maxStale")
                .removeHeader("Pragma")
                .build();
        }
        return response;
    }
}
