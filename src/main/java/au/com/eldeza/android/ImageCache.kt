/*
 * Defines a string-keyed bitmap cache and a process-wide LRU singleton measured in kilobytes.
 */
package au.com.eldeza.android

import android.graphics.Bitmap
import android.util.LruCache
import kotlin.math.min

/**
 * 图片缓存接口
 */
interface ImageCache {

    fun get(key: String): Bitmap?

    fun put(key: String, bitmap: Bitmap)

    fun clear()

    object LruImageCache : ImageCache {
        // Capacity is in KB: an eighth of the heap limit, capped at 10240. For example, a 256 MB
        // heap gives 32768, so the cap applies.
        private val maxSize: Int = min((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt(), 10 * 1024)
        private val cache = object : LruCache<String, Bitmap>(maxSize) {
            override fun sizeOf(key: String, bitmap: Bitmap): Int {
                // Reported in KB to match maxSize; a bitmap under 1 KB counts as 0.
                return bitmap.byteCount / 1024
            }
        }

        override fun get(key: String): Bitmap? {
            return cache.get(key)
        }

        override fun put(key: String, bitmap: Bitmap) {
            cache.put(key, bitmap)
        }

        override fun clear() {
            cache.evictAll()
        }
    }
}
