/*
 * Deletes the path only if it is a regular file, logging success or any thrown message; a null
 * path becomes empty.
 */
package au.com.eldeza.android

import java.io.File

/**
 * *删除文件
 */

fun deleteFile(filepath: String?) {
    try {
        val f = File(filepath?:"")
        if (f.isFile) {
            f.delete()
            logUpdateMessage("删除成功")
        }
    } catch (e: Throwable) {
        logUpdateMessage(e.message)
    }
}
