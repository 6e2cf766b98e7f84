/*
 * Registers cache, token and signature interceptors, in that order, on the interceptor list
 * inherited from Netconfig.
 */
package au.com.eldeza.android

import au.com.eldeza.core.net.Netconfig

import okhttp3.logging.HttpLoggingInterceptor

class AppNetConfig : Netconfig() {

    init {
        HttpLoggingInterceptor()
            .apply { level = HttpLoggingInterceptor.Level.BODY }
        interceptors.add(CacheInterceptor())
        interceptors.add(TokenInterceptor())
        interceptors.add(SignatureInterceptor())
    }

}
