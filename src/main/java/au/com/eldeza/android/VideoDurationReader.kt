/*
 * Reads a video's duration metadata as a Long, giving 0 when the value is empty or reading throws.
 */
package au.com.eldeza.android

import android.media.MediaMetadataRetriever
import android.text.TextUtils

object VideoDurationReader {
    fun getDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()

        return try {
            retriever.setDataSource(path)
            val dmtDuration: String = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            if (TextUtils.isEmpty(dmtDuration)) 0 else dmtDuration.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        } finally {
            // Runs on success and failure alike, so the retriever is released once.
            retriever.release()
        }
    }
}
