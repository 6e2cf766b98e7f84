/*
 * Copies one stream fully into another through a 10240-byte buffer, closing both afterwards and
 * reporting success as a boolean.
 */
package au.com.eldeza.android

import java.io.InputStream
import java.io.OutputStream

object StreamCopier {
    // Copies everything and closes both streams; returns false if the copy failed.
    fun copy(inputStream: InputStream, outputStream: OutputStream): Boolean {
        try {
            val data = ByteArray(10240)
            while (true) {
                val count = inputStream.read(data)
                if (count == -1) {
                    // The finally block still closes both streams before this true is returned.
                    return true
                }
                outputStream.write(data, 0, count)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            try {
                // The nested finally closes the input even if closing the output throws; close
                // errors are only printed and never change the result.
                try {
                    outputStream.close()
                } finally {
                    inputStream.close()
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }
}
