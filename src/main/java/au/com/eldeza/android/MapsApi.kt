/*
 * Retrofit interface declaring three GET endpoints relative to the base URL. Each returns an
 * RxJava Observable of the raw Gson JsonObject response, with the API key passed as a query
 * parameter.
 */
package au.com.eldeza.android

import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface MapsApi {
    @GET("geocode/json")
    fun geocode(
        @Query("latlng") location: String,
        @Query("key") key: String
    ): Observable<JsonObject>

    @GET("geocode/json")
    fun geocodeWithLanguage(
        @Query("latlng") location: String,
        @Query("key") key: String,
        @Query("language") language: String
    ): Observable<JsonObject>

    /**
     * Retrofit omits the placeid parameter from the request when it is null.
     */
    @GET("place/details/json")
    fun placeDetails(
        @Query("placeid") location: String?,
        @Query("key") key: String
    ): Observable<JsonObject>
}
