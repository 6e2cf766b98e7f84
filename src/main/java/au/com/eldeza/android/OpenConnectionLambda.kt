/*
 * Opens the client's request through its connector and enables input on the returned
 * HttpURLConnection so its response can be read.
 */
package au.com.eldeza.android

import java.net.HttpURLConnection

class OpenConnectionLambda(private val params: AcsHttpClient) {

    fun openConnection(): HttpURLConnection {
        val urlConnection = params.connector.open(params.request)
        urlConnection.doInput = true
        return urlConnection
    }
}
