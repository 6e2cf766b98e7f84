package au.com.eldeza.core

import au.com.eldeza.android.e93
import au.com.eldeza.android.xu1
import au.com.eldeza.core.net.HttpResult

/**
 * Each response is wrapped in HttpResult, so the timestamp is in data and is null when the body
 * has no data field.
 */
interface TimestampApi {

    @e93("Sys/timestamp")
    fun getTimestamp(): xu1<HttpResult<Long>>

}
