/*
 * Declares a Retrofit GET to Sys/timestamp whose Long arrives wrapped in the HttpResult envelope.
 */
package au.com.eldeza.core

import retrofit2.http.GET
import io.reactivex.Observable
import au.com.eldeza.core.net.HttpResult

interface TimestampApi {

    @GET("Sys/timestamp")
    fun getTimestamp(): Observable<HttpResult<Long>>

}
