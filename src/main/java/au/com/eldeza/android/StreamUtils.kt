/*
 * Copies an input stream to an output stream in chunks and returns the total byte count.
 */
package au.com.eldeza.android

import java.io.InputStream
import java.io.OutputStream

/**
 * 输入流输出到输出流 主要可以复制流
 */
fun InputStream.copyToWithProgress(
  out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE, currentByte: (Long) -> Unit = {}
): Long {
  var bytesCopied: Long = 0
  val buffer = ByteArray(bufferSize)
  var bytes = read(buffer)
  while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
        // Reports the running total after each chunk; for example, reads of 4096, 4096 and 1808
        // bytes report 4096, 8192 and 10000.
        currentByte(bytesCopied)
  }
  return bytesCopied
}
