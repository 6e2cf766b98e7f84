package au.com.eldeza.android

import java.io.InputStream
import java.net.HttpURLConnection
import kotlinx.coroutines.withContext

class ConnectionOpener(private val opener: AcsHttpClient) {

    // Returns the response stream on HTTP 200, otherwise null; any failure also yields null.
    suspend fun open(): InputStream? {
        return try {
            // Opening, connect() and reading the response code all run on opener.workContext.
            withContext(opener.workContext) {
                val urlConnection = opener.openConnection()
                urlConnection.connect()
                if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) urlConnection.inputStream else null
            }
        } catch (e: Throwable) {
            null
        }
    }
}
