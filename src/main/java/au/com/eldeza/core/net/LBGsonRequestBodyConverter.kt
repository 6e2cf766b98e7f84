/*
 * Serializes a request value to JSON through the given TypeAdapter, then wraps the bytes as a
 * UTF-8 JSON RequestBody.
 */
package au.com.eldeza.core.net

import com.google.gson.TypeAdapter
import com.google.gson.Gson
import retrofit2.Converter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.Buffer
import java.io.IOException
import java.io.OutputStreamWriter

class LBGsonRequestBodyConverter<T>(
    val gson: Gson,
    val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {

    private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaTypeOrNull()
    private val UTF_8 = Charsets.UTF_8

    @kotlin.Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        // The Okio Buffer collects the written bytes in memory, so no stream is left open after
        // convert returns.
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing the JsonWriter also closes and flushes the OutputStreamWriter, which pushes its
        // buffered characters into the buffer before the bytes are read out.
        jsonWriter.close()
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString())
    }
}
