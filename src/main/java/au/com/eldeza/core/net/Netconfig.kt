/*
 * Per-service network settings read by NetWork: timeouts in seconds, base URL and interceptors,
 * starting with a CacheInterceptor.
 */
package au.com.eldeza.core.net

import au.com.eldeza.android.CacheInterceptor
import okhttp3.Interceptor

open class Netconfig {
    var connetTime: Long = 300
    var readTime: Long = 200
    var writeTime: Long = 200
    var baseUrl: String = "https://api.shop.example/public/api/";
    var interceptors: MutableList<Interceptor> = mutableListOf<Interceptor>(CacheInterceptor())
}
