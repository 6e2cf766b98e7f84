package au.com.eldeza.android

import java.io.InputStream
import java.net.HttpURLConnection
import kotlinx.coroutines.withContext

class ConnectionOpener(private val opener: AcsHttpClient) {

    // Returns the response stream on HTTP 200, otherwise null; any failure also yields null.
    suspend fun open(): InputStream? {
        return try {
            // Only opening runs on opener.workContext; connect() and reading the response run on
            // the caller's context.
            val urlConnection = withContext(opener.workContext) { opener.openConnection() }
            urlConnection.connect()
            if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) urlConnection.inputStream else null
        } catch (e: Throwable) {
            null
        }
    }
}
