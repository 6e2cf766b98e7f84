/*
 * Holds a weather reading as a temperature and a summary, both as strings.
 */
package au.com.eldeza.android.entity

data class WeatherEntity (val temp: String, val summary: String)
