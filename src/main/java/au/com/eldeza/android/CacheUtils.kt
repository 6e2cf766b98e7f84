package au.com.eldeza.android

import android.content.Context
import java.io.File

/**
 * Size and clearing of the app's cache folders (internal and external), for the settings screen.
 */
object CacheUtils {

    fun getCacheSize(context: Context): String {
        val bytes = dirs(context).sumOf { sizeOf(it) }
        return String.format("%.2fMB", bytes / 1024.0 / 1024.0)
    }

    /**
     * Deletes the contents of the cache folders, keeping the folders; false when any file stays.
     */
    fun clear(context: Context): Boolean =
        dirs(context).map { dir -> dir.listFiles()?.map { it.deleteRecursively() }?.all { it } ?: true }.all { it }

    private fun dirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun sizeOf(file: File): Long = file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
}
