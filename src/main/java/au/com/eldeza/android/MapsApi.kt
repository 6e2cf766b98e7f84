package au.com.eldeza.android

interface MapsApi {
    @e93("geocode/json")
    fun geocode(
        @r93("latlng") location: String,
        @r93("key") key: String
    ): Observable2<t31>

    /**
     * Same endpoint as geocode, with an extra language query parameter.
     */
    @e93("geocode/json")
    fun geocodeWithLanguage(
        @r93("latlng") location: String,
        @r93("key") key: String,
        @r93("language") language: String
    ): Observable2<t31>

    /**
     * Takes a place id, sent as placeid despite the parameter name.
     */
    @e93("place/details/json")
    fun placeDetails(
        @r93("placeid") location: String,
        @r93("key") key: String
    ): Observable2<t31>
}
