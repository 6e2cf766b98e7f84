package au.com.eldeza.android

import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.Query

interface MapsApi {
    @GET("geocode/json")
    fun geocode(
        @Query("latlng") location: String,
        @Query("key") key: String
    ): Observable2<JsonObject>

    /**
     * Same endpoint as geocode, with an extra language query parameter.
     */
    @GET("geocode/json")
    fun geocodeWithLanguage(
        @Query("latlng") location: String,
        @Query("key") key: String,
        @Query("language") language: String
    ): Observable2<JsonObject>

    /**
     * Takes a place id, sent as placeid despite the parameter name.
     */
    @GET("place/details/json")
    fun placeDetails(
        @Query("placeid") location: String,
        @Query("key") key: String
    ): Observable2<JsonObject>
}
